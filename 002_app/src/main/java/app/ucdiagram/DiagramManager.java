package app.ucdiagram;

import app.chooser.DiagramEditor;
import app.diagram.ResultHolder;
import app.editor.Editor;
import app.priromex.DiagramView;

/**
 * Opens the diagrams of the UeXceler work in the workbench's diagram windows.
 */
public class DiagramManager {

    private final DiagramEditor editors;

    public DiagramManager(DiagramEditor editors) {
        this.editors = editors;
    }

    /** The editing surface of the diagram window in front; null when none is in front. */
    public app.priromex.DiagramEditor getActiveEditor() {
        return editors.getActiveSurface();
    }

    /**
     * Opens the diagram in its window (brought to front where select is set, else left behind the
     * one in front) and answers it as the window shows it, with the controller of its editing.
     */
    public DiagramView openDiagram(ResultHolder holder, boolean select, boolean embedded) {
        Editor front = editors.getActiveEditor();
        Editor editor = editors.openDiagram(holder);
        if (!select && front != null && front != editor) {
            editors.selectEditor(front);
        }
        return new EmbeddedDiagramView(holder, embedded ? new EmbeddedDiagramController(editor) : null);
    }
}
