/*
 * Renders a text label, either from a NodeStyle (text, bold, italic, link and colors) or as a
 * plain italic label from text set directly on it, and then applies the highlight flag.
 * TableRuleNode builds instances without a style for its table cells.
 */
package app.diagram.template;

import app.diagram.document.Node;
import app.diagram.runtime.Context;
import app.output.LabelElement;
import app.render.RenderOptions;
import app.settings.VariableSettings;

public class LabelNode extends TextRenderer {
    private final NodeStyle style;
    private boolean highlighted = false;

    LabelNode() {
        this.style = null;
    }

    LabelNode(NodeStyle text) {
        this.style = text;
    }

    void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    @Override
    public void render(Node bkt, ModelElement oe, VariableSettings variableSettings, Context context,
            RenderOptions options) {
        // Hidden render options skip the label completely, highlight included.
        if (options.isHidden()) {
            return;
        }

        LabelElement labelElement;

        // The style's text and bold values are written into this renderer's own fields before
        // rendering.
        if (style != null) {
            setBold(style.bold);
            setText(style.text);
            boolean oldItalic = style.italic;
            String linkId = style.linkId;
            // A null style text is rendered as an empty string, and the style's colors are then
            // not applied.
            if (getText() == null) {
                setText("");
            } else {
                // Color
                if (style.getForeground() != null) {
                    setForeground(Integer.valueOf(style.getForeground().getRGB()));
                }
                if (style.getBackground() != null) {
                    setBackground(Integer.valueOf(style.getBackground().getRGB()));
                }
            }

            labelElement = super.renderElement(bkt, oldItalic, variableSettings, options);
            // The link id is set on the produced element after rendering; it is the ElementRef id
            // captured in the style.
            if (linkId != null) {
                labelElement.setLinkId(linkId);
            }
        } else {
            labelElement = super.renderElement(bkt, true /* italic */, variableSettings, options);
            labelElement.setPlainText();
        }

        // Highlight
        labelElement.setHighlighted(highlighted);
    }
}
