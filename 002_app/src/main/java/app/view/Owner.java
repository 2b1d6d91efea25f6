package app.view;

import java.util.Collection;

import javax.swing.JComponent;

import app.canvas.SelectionManager;

/**
 * What holds figures on a drawing surface: the diagram editor. Figures ask it for the zoom they
 * are drawn at, the figures beside them, the selection they are part of, and to be laid out and
 * drawn again.
 */
public abstract class Owner extends JComponent {
    public abstract double getZoom();

    public abstract Collection<? extends Bounds> getNodes();

    public abstract SelectionManager getSelectionManager();

    public abstract void refresh();

    /** Places a figure on the surface. */
    public void addNode(Bounds node) {
        add(node);
        refresh();
    }

    /** The figures that host edit parts on this surface: its nodes. */
    public Collection<? extends Bounds> getHosts() {
        return getNodes();
    }

    private final javax.swing.ButtonModel editorState = new javax.swing.DefaultButtonModel();

    {
        editorState.setEnabled(false);
    }

    /**
     * Enabled while a plug-in's tool edits the surface in place of its own shape tools
     * (app.editor.PluginBase); the surface's Escape then tells its tool bar ("toolCancelled").
     */
    public javax.swing.ButtonModel getEditorState() {
        return editorState;
    }
}
