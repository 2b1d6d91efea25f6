package app.chooser;

import javax.swing.JFrame;

import app.editor.Editor;

/**
 * The mark of unsaved changes in the main window's title: "* " before it while the project shown has
 * them. It follows the diagram editors (a DiagramChangeListener of DiagramEditor): a diagram modified
 * or its editor updated may leave the project with unsaved changes.
 */
class SaveIndicator implements DiagramChangeListener {

    static final String MARK = "* ";

    final ProjectContext context;

    SaveIndicator(ProjectContext context) {
        this.context = context;
    }

    void refresh() {
        JFrame frame = context.getMainWindow();
        String title = frame.getTitle() == null ? "" : frame.getTitle();
        if (title.startsWith(MARK)) {
            title = title.substring(MARK.length());
        }
        boolean unsaved = context.getProject() != null && context.getProject().hasUnsavedChanges();
        frame.setTitle(unsaved ? MARK + title : title);
    }

    public void onModified(Editor modifiedEditor) {
        refresh();
    }

    public void onUpdated(Editor updatedEditor) {
        refresh();
    }

    // opening, closing, activation, selection and zoom leave the project's unsaved state as it was

    public void onOpened(Editor openedEditor) {
    }

    public void onClosing(Editor closingEditor) {
    }

    public void onActivated(Editor activatedEditor) {
    }

    public void onDeactivated(Editor deactivatedEditor) {
    }

    public void onSelectionChanged(Editor selectionView) {
    }

    public void onZoomChanged(Editor zoomedEditor) {
    }

    public void onAllClosed() {
    }
}
