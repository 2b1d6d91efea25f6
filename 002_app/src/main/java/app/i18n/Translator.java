package app.i18n;

/**
 * Translation through an instance: the same lookup as {@link Messages}, with the text itself
 * returned where the resources hold none.
 */
public class Translator {

    private static final Translator INSTANCE = new Translator();

    protected Translator() {
    }

    public static Translator getInstance() {
        return INSTANCE;
    }

    public static Translator instance() {
        return INSTANCE;
    }

    public String translate(String text) {
        return Messages.get(text);
    }

    /** Translates text and fills its {0} with arg. */
    public String translate(String text, String arg) {
        return Messages.format(text, new String[] { arg });
    }

    public String translate(String text, String[] args) {
        return Messages.format(text, args);
    }

    public String format(String text, String arg) {
        return translate(text, arg);
    }

    public String translateFormat(String text, String arg) {
        return translate(text, arg);
    }

    public String getText(String text) {
        return translate(text);
    }
}
