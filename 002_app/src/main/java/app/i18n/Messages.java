/*
 * Translates English message texts into the default locale's wording by using each text as its own
 * key in a resource bundle, and returns the text unchanged when there is no entry. The bundle is
 * loaded on the first lookup and kept for the life of the class, even when loading fails. Every
 * lookup method, alias and Message object ends in get. Those that take arguments go through
 * format, which fills the placeholders after translating. The singleton instance holds the catalog
 * of Message fields and plain strings.
 */
package app.i18n;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The program's text lookup. A text is looked up by itself as key in the resource bundle
 * app/i18n/messages (for the default locale); where the bundle or the key is missing, the text
 * itself is returned. Placeholders {0}, {1} ... are filled by the variants taking arguments.
 */
public final class Messages {

    private static final String BUNDLE = "app.i18n.messages";
    /**
     * Building the instance only stores catalog texts, because the Message constructor does no
     * lookup, so class loading never touches the bundle.
     */
    private static final Messages INSTANCE = new Messages();
    private static ResourceBundle bundle;
    /**
     * Needed because bundle is null both before the first attempt and after a failed one.
     */
    private static boolean bundleLoaded;

    /** A named message of the catalog below; format fills its placeholders. */
    public static final class Message {
        private final String text;

        Message(String text) {
            this.text = text;
        }

        /**
         * A null or empty args array leaves the placeholders as literal text.
         */
        public String format(String[] args) {
            return Messages.format(text, args);
        }

        @Override
        public String toString() {
            // Translates on every call, so the lookup happens when the message is shown rather
            // than when the catalog is built.
            return translate(text);
        }
    }

    public final Message connectionFailed = new Message("Failed to connect to the server.");
    public final Message conversionFailed = new Message("Failed to convert the project.");
    public final Message copyFailedMessage = new Message("Failed to copy the project file {0}.");
    public final Message deleteLoginRequired = new Message("Please log in to delete this project.");
    /**
     * Unlike the Message fields, this and the other String fields hold only the English text, and
     * are translated only when passed to get.
     */
    public final String desktopUnavailable = "Desktop browsing is not supported on this system.";
    public final Message duplicateProcesses = new Message("{0} processes share the same name.");
    public final Message fileBackupMessage = new Message("A backup of the project file is kept at {0}.");
    public final Message loginRequired = new Message("Please log in first.");
    public final String noContentHost = "No content host is configured.";
    public final String noPublisher = "No publisher is available.";
    public final String notPublishable = "This project cannot be published.";
    public final Message projectDetailMissing = new Message("The project details could not be read.");
    public final Message projectSelectFailed = new Message("Failed to select the project.");
    public final String publishFailed = "Failed to publish the project.";
    public final Message requestFailed = new Message("The request failed.");
    public final Message scrumClientMissing = new Message("The scrum client is not available.");
    public final Message scrumInitFailed = new Message("Failed to start the scrum client.");
    public final Message unsupportedJavaVersion = new Message("This Java version is not supported.");
    public final Message uxInitFailed = new Message("Failed to start the user experience tools.");
    public final Message uxProjectDetailMissing = new Message("The user experience project details could not be read.");
    public final Message versionUnreadable = new Message("Cannot read the version of {0}.");

    private Messages() {
    }

    public static Messages getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so threads making the first lookup at the same time load the bundle once and
     * see the same result.
     */
    private static synchronized ResourceBundle bundle() {
        if (!bundleLoaded) {
            // Set before the attempt, so a missing bundle is not searched for again on each call,
            // and get falls back to the text.
            bundleLoaded = true;
            try {
                bundle = ResourceBundle.getBundle(BUNDLE, Locale.getDefault(), Messages.class.getClassLoader());
            } catch (MissingResourceException e) {
                bundle = null;
            }
        }
        return bundle;
    }

    /** The translation of text, or text itself where the resources hold none. */
    public static String get(String text) {
        if (text == null) {
            return null;
        }
        ResourceBundle b = bundle();
        // Checking containsKey first avoids the MissingResourceException that getString throws for
        // an absent key.
        if (b != null && b.containsKey(text)) {
            return b.getString(text);
        }
        return text;
    }

    /** The translation of text with {0}, {1} ... filled from args. */
    public static String get(String text, String[] args) {
        return format(text, args);
    }

    public static String translate(String text) {
        return get(text);
    }

    public static String translate(String text, String[] args) {
        return format(text, args);
    }

    public static String text(String text) {
        return get(text);
    }

    public static String getMessage(String text) {
        return get(text);
    }

    public static String getMessage(String text, String[] args) {
        return format(text, args);
    }

    public static String localize(String text) {
        return get(text);
    }

    /** The display label of a name, such as an attribute's name. */
    public static String getLabel(String name) {
        return get(name);
    }

    public static String format(String text, String[] args) {
        String pattern = get(text);
        // Without arguments the pattern comes back untouched, so "{0}" stays literal and quotes
        // are not doubled.
        if (pattern == null || args == null || args.length == 0) {
            return pattern;
        }
        try {
            // MessageFormat treats a single quote as an escape, so doubling it prints apostrophes
            // literally. "Can't read {0}" with args {"x"} becomes "Can''t read {0}" and gives
            // "Can't read x".
            return new MessageFormat(pattern.replace("'", "''")).format(args);
        } catch (IllegalArgumentException e) {
            // A malformed pattern, such as an unclosed brace, returns the translated text unfilled
            // instead of failing.
            return pattern;
        }
    }
}
