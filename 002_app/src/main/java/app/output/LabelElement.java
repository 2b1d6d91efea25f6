package app.output;

import java.awt.Color;

import app.diagram.document.Node;

/**
 * A run of text of a generated document: its text, bold and italic, colours (null: the
 * paragraph's own), the element it links to (null: none), whether it is written as plain text
 * (not as rich text) and whether it is highlighted.
 */
public class LabelElement extends Node {
    private final String text;
    private final boolean bold;
    private final boolean italic;
    private final Color foreground;
    private final Color background;
    private String linkId;
    private boolean plainText;
    private boolean highlighted;
    private String alignment;
    private Integer fontSize;
    private String fontFamily;
    private boolean underline;
    private boolean wrap = true;
    private String style;

    public LabelElement(String text, boolean bold, boolean italic, Color foreground, Color background) {
        this.text = text;
        this.bold = bold;
        this.italic = italic;
        this.foreground = foreground;
        this.background = background;
    }

    public String getText() {
        return text;
    }

    public boolean isBold() {
        return bold;
    }

    public boolean isItalic() {
        return italic;
    }

    public Color getForeground() {
        return foreground;
    }

    public Color getBackground() {
        return background;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    public String getLinkId() {
        return linkId;
    }

    public void setPlainText() {
        this.plainText = true;
    }

    public boolean isPlainText() {
        return plainText;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    /** The alignment of the text in its paragraph ("left", "center", "right"); null: the paragraph's own. */
    public void setAlignment(String alignment) {
        this.alignment = alignment;
    }

    public String getAlignment() {
        return alignment;
    }

    /** The font of the run: its size in points and family; null: the paragraph's own. */
    public void setFont(String fontFamily, Integer fontSize) {
        this.fontFamily = fontFamily;
        this.fontSize = fontSize;
    }

    public Integer getFontSize() {
        return fontSize;
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public void setUnderline(boolean underline) {
        this.underline = underline;
    }

    public boolean isUnderline() {
        return underline;
    }

    /** Whether the text may wrap within its cell (a single line where false). */
    public void setWrap(boolean wrap) {
        this.wrap = wrap;
    }

    public boolean isWrap() {
        return wrap;
    }

    /** The word processor's character style of the run; null: none. */
    public void setStyle(String style) {
        this.style = style;
    }

    public String getStyle() {
        return style;
    }
}
