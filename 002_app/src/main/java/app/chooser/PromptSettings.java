package app.chooser;

import java.util.prefs.Preferences;

/** Whether the workbench's prompts (the confirmations it asks) are turned off; kept in the user's preferences. */
final class PromptSettings {

    private static final PromptSettings INSTANCE = new PromptSettings();

    private static final String KEY = "promptsDisabled";

    private final Preferences preferences = Preferences.userNodeForPackage(PromptSettings.class);

    static PromptSettings getInstance() {
        return INSTANCE;
    }

    boolean isDisabled() {
        return preferences.getBoolean(KEY, false);
    }

    void setDisabled(boolean disabled) {
        preferences.putBoolean(KEY, disabled);
    }
}
