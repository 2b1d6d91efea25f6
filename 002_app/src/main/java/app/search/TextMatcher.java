package app.search;

/** A search text matched, ignoring case, anywhere in the texts it is given. */
public class TextMatcher {
    private final String text;

    public TextMatcher(String text) {
        this.text = text == null ? "" : text.toLowerCase();
    }

    /** True where the value holds the search text; a null value never matches. */
    public boolean matches(String value) {
        return value != null && value.toLowerCase().contains(text);
    }

    /** Where the search text first stands in the value; null where it does not. */
    public MatchRange findMatch(String value) {
        int at = value == null ? -1 : value.toLowerCase().indexOf(text);
        return at < 0 ? null : new MatchRange(at, at + text.length());
    }
}
