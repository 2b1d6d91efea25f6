package app.text;

import com.ibm.icu.text.Transliterator;

/**
 * Converts the Chinese characters of a text between their simplified and traditional forms (ICU's
 * transliterators); everything else, HTML tags included, is left as it is.
 */
public final class TextConverter {

    /** Simplified characters to their traditional forms. */
    public static final int TO_TRADITIONAL = 1;
    /** Traditional characters to their simplified forms. */
    public static final int TO_SIMPLIFIED = 2;

    private TextConverter() {
    }

    /** The text converted by the mode (TO_TRADITIONAL or TO_SIMPLIFIED); any other mode leaves it. */
    public static String convert(String text, int mode) {
        if (text == null || (mode != TO_TRADITIONAL && mode != TO_SIMPLIFIED)) {
            return text;
        }
        return Transliterator.getInstance(mode == TO_TRADITIONAL ? "Simplified-Traditional" : "Traditional-Simplified")
                .transliterate(text);
    }
}
