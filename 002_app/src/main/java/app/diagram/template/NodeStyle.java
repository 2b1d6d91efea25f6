/*
 * Holds the text and formatting of one label: text, bold, italic, link id and a plain-text flag
 * are fixed at construction, while the colors can be set later. LabelNode reads it when rendering.
 */
package app.diagram.template;

import java.awt.Color;

public class NodeStyle {
    public final String text;
    public final boolean bold;
    public final boolean italic;
    public final String linkId;
    public final boolean plainText;
    private Color foreground = null;
    private Color background = null;

    public NodeStyle(String text, boolean bold, boolean italic, ElementRef oe) {
        this(text, bold, italic, oe == null ? null : oe.refId, false);
    }

    public NodeStyle(boolean plain) {
        // The text becomes "true" or "false", italic is on, plainText is set and there is no link.
        this(String.valueOf(plain), false, true, null, true);
    }

    private NodeStyle(String text, boolean bold, boolean italic, String linkId, boolean plainText) {
        this.text = text;
        this.bold = bold;
        this.italic = italic;
        this.linkId = linkId;
        this.plainText = plainText;
    }

    /**
     * Copies made here and by withLink leave the colors null, so setColors must be called again on
     * the result.
     */
    public NodeStyle withText(String text) {
        return new NodeStyle(text, bold, italic, linkId, plainText);
    }

    public NodeStyle withLink(ElementRef oe) {
        return new NodeStyle(text, bold, italic, oe == null ? null : oe.refId, plainText);
    }

    public void setColors(Color foreground, Color background) {
        this.foreground = foreground;
        this.background = background;
    }

    public Color getForeground() {
        return this.foreground;
    }

    public Color getBackground() {
        return this.background;
    }
}
