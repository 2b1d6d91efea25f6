package app.chooser;

import javax.swing.JFrame;

/** The mark of unsaved changes in the main window's title: "* " before it while the project shown has them. */
class SaveIndicator {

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
}
