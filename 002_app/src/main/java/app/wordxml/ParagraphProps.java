package app.wordxml;

/** The list a paragraph belongs to (w:numPr): the numbering instance and the level in it. */
public class ParagraphProps {
    public final String numId;
    public final int level;

    public ParagraphProps(String numId, int level) {
        this.numId = numId;
        this.level = level;
    }
}
