package app.chooser;

/**
 * How the open project may be worked on: its mode (ProjectConfig's: 0 edit, 5 and 9 edit on the
 * team server, 7 view with images ...).
 */
class ModeManager {

    private final ProjectContext context;

    ModeManager(ProjectContext context) {
        this.context = context;
    }

    /** Puts the open project in the mode; false where it is in that mode already. */
    boolean changeMode(int mode) {
        app.project.ProjectConfig config = context.getProject().getConfigHolder();
        if (config.getMode() == mode) {
            return false;
        }
        config.setMode(mode);
        return true;
    }
}
