/*
 * Holds a paragraph's space before and after, in twips, and writes them as a w:spacing child of
 * the paragraph properties element it is given.
 */
package app.docx;

import app.xml.XmlElement;

/** The space before and after a paragraph, in twips (w:spacing). */
public class SpacingNode implements BrowserState {

    private final long before;
    private final long after;

    private SpacingNode(long before, long after) {
        this.before = before;
        this.after = after;
    }

    public static SpacingNode create(long before, long after) {
        return new SpacingNode(before, after);
    }

    @Override
    public void writeTo(XmlElement paragraphProperties) {
        XmlElement spacing = paragraphProperties.addChild("w:spacing");
        // Values go out as decimal text, so 240 and 0 give w:before="240" and w:after="0".
        spacing.setAttribute("w:before", String.valueOf(before));
        spacing.setAttribute("w:after", String.valueOf(after));
    }
}
