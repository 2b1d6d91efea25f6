package app.config;

import java.awt.GraphicsEnvironment;

/**
 * How this run of the program was started: from the command line without a display, as a server,
 * standalone through its own main class, and whether a command-line run goes on without asking.
 */
public final class AppConfig {

    private static final AppConfig instance = new AppConfig();

    private boolean standalone;

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return instance;
    }

    public boolean isCommandLine() {
        return isHeadless();
    }

    /**
     * No display: nothing is shown, and dialogs are not asked.
     */
    public boolean isHeadless() {
        return GraphicsEnvironment.isHeadless();
    }

    /**
     * A run that serves other programs (the serverMode setting true) asks the user nothing.
     */
    public boolean isServerMode() {
        return Boolean.getBoolean("serverMode");
    }

    /**
     * A run inside another program (the embedded setting true): dialogs open over its active
     * window, and no matrix view opens.
     */
    public boolean isEmbedded() {
        return Boolean.getBoolean("embedded");
    }

    /** A run whose settings are managed centrally (the managed setting true): a project's options are kept. */
    public boolean isManaged() {
        return Boolean.getBoolean("managed");
    }

    public boolean isStandalone() {
        return standalone;
    }

    /**
     * Set by the main class that started the program in its own process.
     */
    public void setStandalone(boolean standalone) {
        this.standalone = standalone;
    }

    /**
     * A command-line run goes on without asking when the autoProceed setting is true.
     */
    public boolean isAutoProceed() {
        return Boolean.getBoolean("autoProceed");
    }

    /**
     * Whether the windows' panels paint their own background (the opaqueBackground setting true)
     * rather than letting the desktop's show through.
     */
    public boolean useOpaqueBackground() {
        return Boolean.getBoolean("opaqueBackground");
    }

    /**
     * Whether wrapping tool bars are laid out again on each resize: when the program runs inside
     * another program's window (not standalone), whose resizes do not lay them out again.
     */
    public boolean needsResizeRelayout() {
        return !standalone;
    }
}
