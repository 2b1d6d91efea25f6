package app.diagram.template;

import java.awt.Color;

import app.diagram.document.Node;
import app.output.LabelElement;
import app.render.RenderOptions;
import app.settings.VariableSettings;

/**
 * A renderer that writes a run of text into the document: its text, whether it is bold, its
 * colours as RGB values and its alignment (null: the paragraph's own).
 */
public abstract class TextRenderer extends BaseRenderer {
    private String text;
    private boolean bold;
    private Integer foreground;
    private Integer background;
    private String align;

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

    /**
     * Adds the text, italic or not, to the parent node as a run of text (the settings and options
     * it renders under are those of the node that renders it) and returns the run.
     */
    protected LabelElement renderElement(Node parent, boolean italic, VariableSettings settings, RenderOptions options) {
        LabelElement label = new LabelElement(text, bold, italic, foreground == null ? null : new Color(foreground),
                background == null ? null : new Color(background));
        label.setAlignment(align);
        parent.addChild(label);
        return label;
    }
}
