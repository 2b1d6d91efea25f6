package app.editor;

/** The view an editor shows its diagram in. */
public interface DiagramView {
}
