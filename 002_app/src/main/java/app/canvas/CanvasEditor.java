package app.canvas;

/** An editor that draws its diagram on a canvas view. */
public interface CanvasEditor {

    CanvasView getView();
}
