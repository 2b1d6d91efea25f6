package app.priromex;

import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import app.wheel.MouseWheelHandler;

/**
 * The mouse wheel over a diagram editor: Ctrl+wheel zooms the diagram (its window follows the
 * diagram's zoom), the plain wheel scrolls the scroll pane the editor lies in.
 */
class SurfaceWheelHandler extends MouseWheelHandler {

    private final DiagramEditor editor;

    SurfaceWheelHandler(DiagramEditor editor) {
        this.editor = editor;
    }

    @Override
    protected void zoomIn() {
        if (editor.getDiagram() != null) {
            editor.getDiagram().zoomIn();
        }
    }

    @Override
    protected void zoomOut() {
        if (editor.getDiagram() != null) {
            editor.getDiagram().zoomOut();
        }
    }

    @Override
    protected void scrollHorizontally(int amount) {
        JScrollPane pane = (JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, editor);
        if (pane != null) {
            scroll(pane.getHorizontalScrollBar(), amount);
        }
    }

    @Override
    protected void scrollVertically(int amount) {
        JScrollPane pane = (JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, editor);
        if (pane != null) {
            scroll(pane.getVerticalScrollBar(), amount);
        }
    }

    private static void scroll(JScrollBar bar, int amount) {
        bar.setValue(bar.getValue() + amount);
    }
}
