package app.views;

/** A view of a diagram that can be drawn again on request. */
public interface RefreshableView extends app.editor.DiagramView {

    void refresh();
}
