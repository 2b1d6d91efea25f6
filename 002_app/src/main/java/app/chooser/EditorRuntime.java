package app.chooser;

/**
 * The diagram editors of the running workbench: the editor manager of its desktop, and the edit
 * state (undo and redo) that follows the editors.
 */
public final class EditorRuntime {

    private final DiagramEditor diagramEditor;

    /** The workbench the editors belong to: its project commands. */
    final ProjectContext manager;

    EditorRuntime(ProjectContext context) {
        manager = context;
        diagramEditor = new DiagramEditor(context);
    }

    /** The window the editors' commands show their dialogs over. */
    java.awt.Component getParentComponent() {
        return manager.getMainWindow();
    }

    public DiagramEditor getDiagramEditor() {
        return diagramEditor;
    }

    /** Brings the edit state up to date with the editors: what can be undone and redone. */
    public static void refresh() {
        UndoSupport.getInstance().update();
    }
}
