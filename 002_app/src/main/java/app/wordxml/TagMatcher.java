package app.wordxml;

/**
 * Finds the tags of a paragraph's text by their parsers' prefixes, in the order they stand: each
 * call gives the next occurrence of any prefix (the lowest parser index where two start at the
 * same place), so a caller sees the following match and can tell whether it lies inside the tag
 * before it.
 */
public class TagMatcher {
    private final String[] prefixes;
    private final String text;
    private final int[] positions;

    public TagMatcher(String[] prefixes, String text) {
        this.prefixes = prefixes;
        this.text = text;
        this.positions = new int[prefixes.length];
        for (int i = 0; i < prefixes.length; i++) {
            positions[i] = text.indexOf(prefixes[i]);
        }
    }

    /** The next occurrence of a prefix; null when there is none left. */
    public TagMatch nextMatch() {
        int best = -1;
        for (int i = 0; i < positions.length; i++) {
            if (positions[i] > -1 && (best == -1 || positions[i] < positions[best])) {
                best = i;
            }
        }
        if (best == -1) {
            return null;
        }
        int start = positions[best];
        positions[best] = text.indexOf(prefixes[best], start + 1);
        return new TagMatch(best, start);
    }
}
