package app.chooser;

/**
 * The diagram editors of the running workbench: the editor manager of its desktop, and the edit
 * state (undo and redo) that follows the editors.
 */
public final class EditorRuntime {

    /** The editor manager: bookmarks and other go-to commands open their diagrams through it. */
    final DiagramEditor navigator;

    /** The workbench the editors belong to: its project commands. */
    final ProjectContext manager;

    EditorRuntime(ProjectContext context) {
        manager = context;
        navigator = new DiagramEditor(context);
    }

    /** The window the editors' commands show their dialogs over. */
    java.awt.Component getParentComponent() {
        return manager.getMainWindow();
    }

    public DiagramEditor getDiagramEditor() {
        return navigator;
    }

    /** Closes the menus open on the screen, before a chosen menu entry is carried out. */
    static void closePopup() {
        javax.swing.MenuSelectionManager.defaultManager().clearSelectedPath();
    }

    /** Brings the edit state up to date with the editors: what can be undone and redone. */
    public static void refresh() {
        UndoSupport.getInstance().update();
    }
}
