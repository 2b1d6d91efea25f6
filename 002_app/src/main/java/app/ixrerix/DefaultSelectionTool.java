package app.ixrerix;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import app.canvas.Tool;
import app.priromex.DiagramEditor;
import app.priromex.SelectedShape;
import app.view.Owner;

/**
 * The surface's own selection, kept while another tool takes the mouse: a click selects the
 * topmost shape under it alone, or clears the selection on the empty surface.
 */
class DefaultSelectionTool extends MouseAdapter implements Tool {

    private final DiagramEditor editor;

    DefaultSelectionTool(DiagramEditor editor) {
        this.editor = editor;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        editor.clearSelection();
        for (Component c : editor.getComponents()) {
            if (c instanceof SelectedShape && c.isVisible() && c.getBounds().contains(e.getPoint())) {
                editor.select((SelectedShape) c);
                return;
            }
        }
    }

    @Override
    public void onOwnerAttached(Owner owner, String resource) {
        editor.clearSelection();
    }

    @Override
    public void onOwnerDetached(Owner owner) {
        editor.clearSelection();
    }
}
