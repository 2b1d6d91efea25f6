package app.style;

import java.awt.Color;
import java.util.Objects;

import app.styles.importer.Named;
import app.wordxml.ParagraphProps;
import docx.generate.Units;

/**
 * A paragraph style of a Word document or template (w:style of type paragraph): its id (the key
 * styles are matched by), its name, font, size in points, indent in twips, and text and background
 * colours as hex digits ("auto" or null where unset).
 */
public class ParagraphStyle implements Named {
    private final String key;
    private final String name;
    private final String fontName;
    private final int fontSize;
    private final int indent;
    private final String color;
    private final String background;
    private StyleScope scope = StyleScope.Template;
    private int spacingBefore = -1;
    private int spacingAfter = -1;
    private Boolean flag;
    private Boolean bold;
    private Boolean italic;
    private Boolean underline;
    private ParagraphProps listProps;

    public ParagraphStyle(String key, String name, String fontName, int fontSize, int indent, String color, String background) {
        this.key = key;
        this.name = name;
        this.fontName = fontName;
        this.fontSize = fontSize;
        this.indent = indent;
        this.color = color;
        this.background = background;
    }

    /** Whether two styles format alike: same key, name, font, size, indent and colours. */
    public static boolean isEquivalent(ParagraphStyle a, ParagraphStyle b) {
        return Objects.equals(a.key, b.key) && Objects.equals(a.name, b.name) && Objects.equals(a.fontName, b.fontName)
                && a.fontSize == b.fontSize && a.indent == b.indent && Objects.equals(a.color, b.color)
                && Objects.equals(a.background, b.background);
    }

    public ParagraphStyle copy() {
        ParagraphStyle copy = new ParagraphStyle(key, name, fontName, fontSize, indent, color, background);
        copy.scope = scope;
        copy.setSpacing(spacingBefore, spacingAfter);
        copy.flag = flag;
        copy.setRunFormat(bold, italic, underline);
        copy.listProps = listProps;
        return copy;
    }

    /** Marks the style as kept in the document rather than in the template it came from. */
    public void applyDocumentScope() {
        scope = StyleScope.Document;
    }

    /**
     * Whether the style's paragraphs are numbered (a number marker, "1.", before each); null
     * where the style does not say.
     */
    public Boolean getFlag() {
        return flag;
    }

    public void setFlag(Boolean flag) {
        this.flag = flag;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    /** The name, or the key of a style without one. */
    public String getDisplayName() {
        return name != null && name.length() > 0 ? name : key;
    }

    public String getFontName() {
        return fontName;
    }

    public int getFontSize() {
        return fontSize;
    }

    public int getIndent() {
        return indent;
    }

    /** Whether the style's text is bold, italic, underlined; null where the style does not say. */
    void setRunFormat(Boolean bold, Boolean italic, Boolean underline) {
        this.bold = bold;
        this.italic = italic;
        this.underline = underline;
    }

    public Boolean bold() {
        return bold;
    }

    public Boolean italic() {
        return italic;
    }

    public Boolean underline() {
        return underline;
    }

    /** The list the style's paragraphs are in (its w:numPr); null for none. */
    void setListProps(ParagraphProps listProps) {
        this.listProps = listProps;
    }

    public ParagraphProps listProps() {
        return listProps;
    }

    /** The text colour as hex digits ("auto" or null where unset). */
    public String color() {
        return color;
    }

    /** The background colour as hex digits ("auto" or null where unset). */
    public String background() {
        return background;
    }

    /** The space before the paragraph in whole points; -1 where the style sets none. */
    public int marginTop() {
        return spacingBefore < 0 ? -1 : spacingBefore / 20;
    }

    /** The space after the paragraph in whole points; -1 where the style sets none. */
    public int marginBottom() {
        return spacingAfter < 0 ? -1 : spacingAfter / 20;
    }

    /** The style's id, which content read in this style keeps to be shown in it. */
    public String tableStyle() {
        return key;
    }

    /** The space before and after the paragraph (w:spacing), in twips; -1 for none. */
    void setSpacing(int before, int after) {
        spacingBefore = before;
        spacingAfter = after;
    }

    /** The space before the paragraph in pixels. */
    public int getSpacingBefore() {
        return Units.toPixels(Math.max(spacingBefore, 0));
    }

    /** The space after the paragraph in pixels. */
    public int getSpacingAfter() {
        return Units.toPixels(Math.max(spacingAfter, 0));
    }

    public Color getForegroundColor() {
        return toColor(color);
    }

    public Color getBackgroundColor() {
        return toColor(background);
    }

    /** A colour of hex digits; null for none, "auto" or digits that are no colour. */
    static Color toColor(String hex) {
        if (hex == null || "auto".equals(hex)) {
            return null;
        }
        try {
            return new Color(Integer.parseInt(hex, 16));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
