package app.config;

import java.awt.GraphicsEnvironment;

/**
 * How this run of the program was started: from the command line without a display, standalone
 * through its own main class, and whether a command-line run goes on without asking.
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
        return GraphicsEnvironment.isHeadless();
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
}
