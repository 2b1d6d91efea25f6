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

    /** Drops the edit history of the editors: nothing is left to undo or redo. */
    public static void reset() {
        app.context.ApplicationContext.getInstance().reset();
        refresh();
    }

    /**
     * Lays the diagram windows of the workbench's desktop out as the state names: "cascade",
     * "tile" (side by side) or "maximize" (the one in front fills the desktop).
     */
    static void applyState(String state, ProjectContext context) {
        javax.swing.JDesktopPane desktop = context.getMainWindow().getDesktop();
        javax.swing.JInternalFrame[] frames = desktop.getAllFrames();
        for (int i = 0; i < frames.length; i++) {
            javax.swing.JInternalFrame frame = frames[i];
            try {
                frame.setMaximum("maximize".equals(state) && frame == desktop.getSelectedFrame());
            } catch (java.beans.PropertyVetoException e) {
                // the frame keeps its size
            }
            if ("cascade".equals(state)) {
                frame.setBounds(20 * i, 20 * i, desktop.getWidth() / 2, desktop.getHeight() / 2);
            } else if ("tile".equals(state) && frames.length > 0) {
                int width = Math.max(1, desktop.getWidth() / frames.length);
                frame.setBounds(width * i, 0, width, desktop.getHeight());
            }
        }
    }

    /** Brings the edit state up to date with the editors: what can be undone and redone. */
    public static void refresh() {
        UndoSupport.getInstance().update();
    }
}
