package app.mdi;

import java.awt.BorderLayout;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JPanel;

import app.diagram.Diagram;
import app.diagram.DiagramEditorView;
import app.selectionmodel.DiagramSelection;

/**
 * A diagram editor of its own window, beside the main one (the workbench's multi-document mode):
 * the open ones by the diagram selection each shows.
 */
public class VirtualEditor extends JPanel implements DiagramEditorView {

    public static final Map<DiagramSelection, VirtualEditor> openEditors = new LinkedHashMap<>();

    private DiagramSelection selection;

    public VirtualEditor(DiagramSelection selection) {
        super(new BorderLayout());
        showSelection(selection);
    }

    public Diagram getDiagram() {
        return selection == null ? null : selection.getDiagram();
    }

    /** Shows the selection's diagram editor in this editor, in place of what it showed. */
    public void showSelection(DiagramSelection newSelection) {
        if (selection != null) {
            openEditors.remove(selection);
        }
        selection = newSelection;
        removeAll();
        if (newSelection != null) {
            openEditors.put(newSelection, this);
            add(newSelection.getComponent(), BorderLayout.CENTER);
        }
        revalidate();
        repaint();
    }

    /** Brings the editor's window to the front, with the focus in it. */
    public void activate() {
        java.awt.Window window = javax.swing.SwingUtilities.getWindowAncestor(this);
        if (window != null) {
            window.toFront();
        }
        requestFocusInWindow();
    }

    /** Closes the editor: it is no longer among the open ones. */
    public void close() {
        showSelection(null);
    }
}
