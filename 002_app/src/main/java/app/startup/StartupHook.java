package app.startup;

/**
 * A step that runs once the main window and its project are up.
 */
public interface StartupHook {

    void execute();
}
