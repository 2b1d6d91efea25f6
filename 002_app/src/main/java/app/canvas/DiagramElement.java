package app.canvas;

/**
 * A figure on a diagram surface that the surface's context tools (app.editor.ContextMenuAction)
 * and edit sessions act on: a wireframe widget shape.
 */
public interface DiagramElement {
}
