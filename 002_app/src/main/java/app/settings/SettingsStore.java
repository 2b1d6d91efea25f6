package app.settings;

import java.util.prefs.Preferences;

/**
 * The user's settings of the program, kept in the user preferences by section and key. A value
 * made of digits reads as a Long, any other as the String it was saved as.
 */
public final class SettingsStore {

    private static final Preferences ROOT = Preferences.userRoot().node("workbench/settings");

    private SettingsStore() {
    }

    /** The value under the key in the section, or null when none was saved. */
    public static Object getValue(String section, String key) {
        String value = ROOT.node(section).get(key, null);
        if (value == null) {
            return null;
        }
        try {
            return Long.valueOf(value);
        } catch (NumberFormatException e) {
            return value;
        }
    }
}
