package app.chooser;

/** The session of the workbench: the model read again from the project's file, and the passing views closed. */
class SessionManager {

    private final ProjectContext context;

    SessionManager(ProjectContext context) {
        this.context = context;
    }

    /** Reads the project again from its file, with its diagram windows open again. */
    void reloadModel() {
        context.refresh(context.getMainWindow());
    }

    /** Closes the passing views of the main window (results, entries, the start page ...). */
    void closeTransientViews() {
        context.getMainWindow().closeTransientViews();
    }
}
