package app.wordxml;

/** Where a tag starts in a paragraph's text, and the index of the parser whose prefix is there. */
public class TagMatch {
    public final int parserIndex;
    public final int start;

    TagMatch(int parserIndex, int start) {
        this.parserIndex = parserIndex;
        this.start = start;
    }
}
