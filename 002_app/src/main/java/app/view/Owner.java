package app.view;

/**
 * What holds figures on a drawing surface: the diagram editor. Figures ask it for the zoom they
 * are drawn at.
 */
public interface Owner {
    double getZoom();
}
