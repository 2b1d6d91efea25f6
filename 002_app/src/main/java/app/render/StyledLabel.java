package app.render;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JLabel;

/**
 * The label an item of a cell is drawn by: its text, in the context's font (in the style of the
 * cell style, at the size set), in its own colours where set.
 */
public class StyledLabel extends JLabel {

    private final RendererContext context;
    private final CellStyle style;
    private CellNode node;
    private float fontSize;

    public StyledLabel(RendererContext context, CellNode node, CellStyle style) {
        this.context = context;
        this.style = style == null ? CellStyle.PLAIN : style;
        setNode(node);
    }

    public CellNode getNode() {
        return node;
    }

    public void setNode(CellNode node) {
        this.node = node;
        setText(node == null ? "" : node.getText());
    }

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }

    /** Text and background colours; opaque paints the background. */
    public void setColors(Color foreground, Color background, boolean opaque) {
        setForeground(foreground);
        setBackground(background);
        setOpaque(opaque);
    }

    /** Takes the context's font again (in the cell style, at the size set) and repaints. */
    public void refresh() {
        Font base = context == null ? null : context.getFont();
        if (base != null) {
            Font font = base.deriveFont(style.getFontStyle());
            setFont(fontSize > 0 ? font.deriveFont(fontSize) : font);
        }
        revalidate();
        repaint();
    }
}
