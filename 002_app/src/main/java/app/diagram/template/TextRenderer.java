package app.diagram.template;

import java.awt.Color;

import app.diagram.document.Node;
import app.diagram.expression.Expression;
import app.output.LabelElement;
import app.render.RenderOptions;
import app.settings.VariableSettings;

/**
 * A renderer that writes a run of text into the document: its text, whether it is bold, italic or
 * underlined, its colours as RGB values, font, alignment and character style (null: the
 * paragraph's own), and whether it wraps.
 */
public abstract class TextRenderer extends BaseRenderer {
    private String text;
    private boolean bold;
    private Integer foreground;
    private Integer background;
    private String align;
    private Boolean italic;
    private Boolean underline;
    private Integer fontSize;
    private String fontFamily;
    private boolean wrap = true;
    private Expression textSource;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public void setForeground(Integer rgb) {
        this.foreground = rgb;
    }

    public void setBackground(Integer rgb) {
        this.background = rgb;
    }

    /** The alignment of the text ("left", "center", "right"); null keeps the paragraph's own. */
    public void setAlign(String align) {
        this.align = align;
    }

    /** Italic or not, whatever the run would be; null keeps the run's own. */
    public void setItalic(Boolean italic) {
        this.italic = italic;
    }

    public void setUnderline(Boolean underline) {
        this.underline = underline;
    }

    /** The font size in points; null: the paragraph's own. */
    public void setFontSize(Integer fontSize) {
        this.fontSize = fontSize;
    }

    public void setFontFamily(String fontFamily) {
        this.fontFamily = fontFamily;
    }

    public void setWrap(boolean wrap) {
        this.wrap = wrap;
    }

    /** The character style of the run, over the run's variables. */
    public void setTextSource(Expression textSource) {
        this.textSource = textSource;
    }

    /**
     * Adds the text, italic or not, to the parent node as a run of text (the settings and options
     * it renders under are those of the node that renders it) and returns the run.
     */
    protected LabelElement renderElement(Node parent, boolean italic, VariableSettings settings, RenderOptions options) {
        LabelElement label = new LabelElement(text, bold, this.italic != null ? this.italic.booleanValue() : italic,
                foreground == null ? null : new Color(foreground), background == null ? null : new Color(background));
        label.setAlignment(align);
        label.setFont(fontFamily, fontSize);
        label.setUnderline(Boolean.TRUE.equals(underline));
        label.setWrap(wrap);
        label.setStyle(textSource == null ? null : textSource.evaluate(settings));
        parent.addChild(label);
        return label;
    }
}
