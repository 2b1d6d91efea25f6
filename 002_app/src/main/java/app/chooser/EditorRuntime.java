package app.chooser;

/**
 * The diagram editors of the running workbench: the editor manager of its desktop, and the edit
 * state (undo and redo) that follows the editors.
 */
public final class EditorRuntime {

    private final DiagramEditor diagramEditor;

    EditorRuntime(ProjectContext context) {
        diagramEditor = new DiagramEditor(context);
    }

    public DiagramEditor getDiagramEditor() {
        return diagramEditor;
    }

    /** Brings the edit state up to date with the editors: what can be undone and redone. */
    public static void refresh() {
        UndoSupport.getInstance().update();
    }
}
