package app.styles;

import app.parts.StylesPart;

/**
 * Finds the heading style a template names by a pattern: "@headingN" the style of heading level
 * N, "@heading+" the level below the first (2); the document's styles say which style has the
 * level.
 */
public final class HeadingStyles {
    private HeadingStyles() {
    }

    /** The heading style of the pattern in the styles; null where none has its level. */
    public static HeadingStyle find(String pattern, int page, StylesPart styles) {
        if (pattern == null || !pattern.startsWith("@heading")) {
            return null;
        }
        String suffix = pattern.substring("@heading".length());
        int level;
        try {
            level = "+".equals(suffix) ? 2 : Integer.parseInt(suffix);
        } catch (NumberFormatException e) {
            return null;
        }
        for (String id : styles.getIds()) {
            if (id != null && styles.getLevel(id) == level) {
                return new HeadingStyle(id, level);
            }
        }
        return null;
    }
}
