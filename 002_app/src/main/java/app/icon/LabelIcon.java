package app.icon;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

import javax.swing.JLabel;
import javax.swing.UIManager;

/**
 * A text drawn as a shape icon: in a square of a size (int, in base pixels), with the font made
 * as large as lets the text fit the square's width; or, from a font size (float, in base points),
 * in a square as wide as the text at that size.
 */
public class LabelIcon extends AbstractShapeIcon {

    private final String text;

    public LabelIcon(String text) {
        this(text, 10f);
    }

    public LabelIcon(String text, float labelSize) {
        this(text, widthAt(text, labelSize));
    }

    public LabelIcon(String text, int size) {
        super(size);
        this.text = text;
    }

    public static LabelIcon create(String text, int size) {
        return new LabelIcon(text, size);
    }

    private static Font baseFont() {
        Font f = UIManager.getFont("Label.font");
        return f != null ? f : new Font(Font.DIALOG, Font.PLAIN, 12);
    }

    private static int widthAt(String text, float labelSize) {
        FontMetrics m = new JLabel().getFontMetrics(baseFont().deriveFont(labelSize));
        return Math.max(m.stringWidth(text), m.getHeight());
    }

    /** Fills the text in the colour; answers this icon. */
    public LabelIcon withColor(Color color) {
        setFill(color);
        return this;
    }

    @Override
    protected Shape createShape() {
        int size = getIconWidth();
        Font font = baseFont().deriveFont((float) size);
        FontRenderContext frc = new FontRenderContext(null, true, true);
        Rectangle2D b = font.getStringBounds(text, frc);
        if (b.getWidth() > size) {
            font = font.deriveFont((float) (size * size / b.getWidth()));
        }
        GlyphVector gv = font.createGlyphVector(frc, text);
        Rectangle2D vb = gv.getVisualBounds();
        Shape outline = gv.getOutline();
        double dx = (size - vb.getWidth()) / 2 - vb.getX();
        double dy = (size - vb.getHeight()) / 2 - vb.getY();
        return AffineTransform.getTranslateInstance(dx, dy).createTransformedShape(outline);
    }
}
