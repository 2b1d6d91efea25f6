package app.composite;

/** What builds a composite figure's parts: rebuilt after the figure's connections change, then drawn again. */
public interface CompositeController {
    void rebuild();

    void refresh();
}
