package app.canvas;

/** The canvas an editor draws its diagram on. */
public interface CanvasView {

    /** Draws the diagram again. */
    void refresh();
}
