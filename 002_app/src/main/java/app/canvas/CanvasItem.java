package app.canvas;

/** What a canvas selects and connects: a figure on a diagram editor (app.priromex.SelectedShape). */
public interface CanvasItem {
}
