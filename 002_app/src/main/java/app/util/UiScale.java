/*
 * Holds one scale factor and converts layout sizes between base pixels and screen pixels with it.
 * The shared instance gets its factor when the class loads, from the workbench.uiscale property if
 * it parses, else from the screen's dots per inch rounded to quarter steps, else 1. Most methods
 * turn a number, dimension, inset, border, layout gap, font, stroke or icon given in base pixels
 * into its screen-sized counterpart. Many names are aliases of one another. The factor never
 * changes after construction.
 */
package app.util;

import java.awt.BasicStroke;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.Color;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.border.Border;

/**
 * The screen's scale against the 96 dpi the layouts are written for: sizes given in base pixels
 * are multiplied by it (scale) and screen pixels divided by it (unscale). The factor comes from
 * the system property workbench.uiscale where set, else from the screen resolution.
 */
public class UiScale {

    /**
     * Computed once at class load; later changes to the property or the screen do not reach it.
     * The public constructor still allows instances with other factors.
     */
    private static final UiScale INSTANCE = new UiScale(initialScale());

    private final float factor;

    public UiScale(float factor) {
        this.factor = factor;
    }

    private static float initialScale() {
        String s = System.getProperty("workbench.uiscale");
        if (s != null) {
            try {
                // The property's number is used as given, so "1.5" means one and a half; text that
                // is not a number falls through to the screen check.
                return Float.parseFloat(s);
            } catch (NumberFormatException e) {
                // fall through to the screen's resolution
            }
        }
        // Without a screen there is no resolution to ask, so layouts stay at base size.
        if (GraphicsEnvironment.isHeadless()) {
            return 1f;
        }
        try {
            int dpi = Toolkit.getDefaultToolkit().getScreenResolution();
            // Rounds to the nearest quarter above 96 dpi: 120 dpi gives 5/4 = 1.25, 144 dpi gives
            // 6/4 = 1.5, and 100 dpi gives 4.17, rounded to 4, so 1.0. At 96 dpi or below the
            // factor is 1.
            return dpi > 96 ? Math.round(dpi / 96f * 4f) / 4f : 1f;
        } catch (RuntimeException e) {
            return 1f;
        }
    }

    public static UiScale getInstance() { return INSTANCE; }
    public static UiScale get() { return INSTANCE; }
    public static UiScale current() { return INSTANCE; }
    public static UiScale instance() { return INSTANCE; }

    public float getScale() { return factor; }
    public float getScaleFactor() { return factor; }
    /** The scale the layouts are written for. */
    public float getDefaultScale() { return 1f; }
    /**
     * An exact comparison: only a factor of exactly 1 counts as unscaled.
     */
    public boolean isScaled() { return factor != 1f; }

    /**
     * Math.round rounds halves up: at factor 1.25, a value of 10 gives 12.5, which becomes 13.
     */
    public int scale(int value) { return Math.round(value * factor); }
    public float scale(float value) { return value * factor; }
    public double scale(double value) { return value * factor; }
    public int scaleInt(int value) { return scale(value); }
    public int scaleSize(int value) { return scale(value); }
    /** A value at the given zoom factor. */
    public int scale(int value, float zoom) { return Math.round(value * zoom); }
    /**
     * Uses the given zoom, not this instance's factor.
     */
    public Font scale(Font font, float zoom) { return font.deriveFont(font.getSize2D() * zoom); }
    public Dimension scale(Dimension d) { return scaleDimension(d); }
    public Dimension scale(int width, int height) { return scaleDimension(width, height); }
    public Insets scale(Insets i) { return new Insets(scale(i.top), scale(i.left), scale(i.bottom), scale(i.right)); }
    public Stroke scale(Stroke s) { return scaleStroke(s); }
    /**
     * The cast holds because scaleStroke returns a new BasicStroke whenever it is given one.
     */
    public BasicStroke scale(BasicStroke s) { return (BasicStroke) scaleStroke(s); }
    public int scalePixels(int value) { return scale(value); }
    public float scaleFloat(float value) { return value * factor; }
    public int toScreen(int value) { return scale(value); }

    /**
     * Rounding makes the two directions lossy: at 1.5, unscale(4) is 3 but scale(3) is 5.
     */
    public int unscale(int value) { return Math.round(value / factor); }

    public int[] toScreenArray(int[] values) {
        int[] result = new int[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = scale(values[i]);
        }
        return result;
    }

    public Dimension scaleDimension(Dimension d) { return new Dimension(scale(d.width), scale(d.height)); }
    public Dimension scaleDimension(int width, int height) { return new Dimension(scale(width), scale(height)); }
    public Dimension scaleSize(int width, int height) { return scaleDimension(width, height); }
    public Dimension createDimension(int width, int height) { return scaleDimension(width, height); }

    public Rectangle scaleBounds(Rectangle r) {
        return new Rectangle(scale(r.x), scale(r.y), scale(r.width), scale(r.height));
    }

    /** Empty space of the given widths (base pixels) around a component, as its border. */
    public Border insets(int top, int left, int bottom, int right) {
        return createEmptyBorder(top, left, bottom, right);
    }

    public Border createEmptyBorder(int top, int left, int bottom, int right) {
        return BorderFactory.createEmptyBorder(scale(top), scale(left), scale(bottom), scale(right));
    }
    public Border emptyBorder(int top, int left, int bottom, int right) { return createEmptyBorder(top, left, bottom, right); }
    public Border createBorder(int top, int left, int bottom, int right) { return createEmptyBorder(top, left, bottom, right); }

    public Border createMatteBorder(int top, int left, int bottom, int right, Color color) {
        return BorderFactory.createMatteBorder(scale(top), scale(left), scale(bottom), scale(right), color);
    }
    public Border lineBorder(int top, int left, int bottom, int right, Color color) { return createMatteBorder(top, left, bottom, right, color); }
    /**
     * Math.max keeps the line at least one pixel wide when a factor below 0.5 would round it to 0.
     */
    public Border createLineBorder(Color color) { return BorderFactory.createLineBorder(color, Math.max(1, scale(1))); }

    /**
     * Five base pixels for each gap, scaled.
     */
    public FlowLayout createFlowLayout(int align) { return new FlowLayout(align, scale(5), scale(5)); }
    public FlowLayout createFlowLayout(int align, int hgap, int vgap) { return new FlowLayout(align, scale(hgap), scale(vgap)); }
    public FlowLayout flowLayout(int align, int hgap, int vgap) { return createFlowLayout(align, hgap, vgap); }

    public Font scaleFont(Font font) { return font.deriveFont(font.getSize2D() * factor); }
    /** The default label font at the given base size, scaled. */
    public Font scaleFont(float size) {
        // Uses the current look and feel's label font, or 12-point Dialog when it defines none;
        // its own size is replaced by size times the factor.
        Font base = javax.swing.UIManager.getFont("Label.font");
        if (base == null) {
            base = new Font(Font.DIALOG, Font.PLAIN, 12);
        }
        return base.deriveFont(size * factor);
    }
    public float scaleFontSize(float size) { return size * factor; }
    public int scaleFontSize(int size) { return scale(size); }
    public Font scaled(Font font) { return scaleFont(font); }
    /** The font at its size before scaling. */
    public Font toBaseFont(Font font) { return font.deriveFont(font.getSize2D() / factor); }

    /** A basic stroke's width and dashes scaled; other strokes as they are. */
    public Stroke scaleStroke(Stroke stroke) {
        if (!(stroke instanceof BasicStroke)) {
            return stroke;
        }
        BasicStroke s = (BasicStroke) stroke;
        float[] dash = s.getDashArray();
        if (dash != null) {
            dash = dash.clone();
            for (int i = 0; i < dash.length; i++) {
                // Dash lengths and phase scale with the width, so dashes keep their proportions.
                // At factor 2, a 1-wide line with dashes 4,2 becomes a 2-wide line with dashes
                // 8,4. The miter limit, a ratio, stays as it is.
                dash[i] *= factor;
            }
        }
        return new BasicStroke(s.getLineWidth() * factor, s.getEndCap(), s.getLineJoin(), s.getMiterLimit(),
                dash, s.getDashPhase() * factor);
    }
    public Stroke scaleStroke(float width) { return new BasicStroke(width * factor); }

    /** A zoom level in percent as a ratio on this screen. */
    public double toZoomRatio(int percent) { return percent / 100.0 * factor; }

    public ImageIcon scaleIcon(ImageIcon icon) {
        if (!isScaled()) {
            // Unscaled, the same icon object comes back rather than a copy.
            return icon;
        }
        Image img = icon.getImage();
        // Scales to the icon's reported size: 16×16 at 1.5 becomes 24×24, smoothed.
        return new ImageIcon(img.getScaledInstance(scale(icon.getIconWidth()), scale(icon.getIconHeight()), Image.SCALE_SMOOTH));
    }

    public void setScaledSize(Component c, int width, int height) {
        Dimension d = scaleDimension(width, height);
        // Sets both sizes, so the figure holds whether or not a layout manager reads the preferred
        // size.
        c.setPreferredSize(d);
        c.setSize(d);
    }
}
