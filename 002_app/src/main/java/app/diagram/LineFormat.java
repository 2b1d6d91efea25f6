package app.diagram;

import java.awt.BasicStroke;
import java.awt.Color;
import app.properties.PropertySet;
import app.style.LineStyleable;
import app.tree.ShapeElement;

/**
 * The line of a shape's outline or border, or of a connector: its width, colour and dash style,
 * or a stroke set outright; a connector's line also carries its end arrow head. It is saved with
 * its shape.
 */
public class LineFormat {

    private float width = 1f;
    private Color color = Color.BLACK;
    private int style;
    /** A stroke set outright; it stands in for width and style. */
    private BasicStroke stroke;
    private LineStyleable endArrow;

    public void setWidth(float width) {
        this.width = width;
        stroke = null;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public Color getColor() {
        return color;
    }

    /** The dash style (0 solid). */
    public void setStyle(int style) {
        this.style = style;
        stroke = null;
    }

    public void setStroke(BasicStroke stroke) {
        this.stroke = stroke;
    }

    /** The line's width (the stroke's, where one is set outright), rounded. */
    public int getWidth() {
        return Math.round(stroke != null ? stroke.getLineWidth() : width);
    }

    /** The dash style (0 solid, 1 dashed, 2 dotted, 3 dash-dotted). */
    public int getDashStyle() {
        return style;
    }

    /**
     * The stroke the line is drawn with: the one set outright, else one of its width and dash
     * style (the dashes grow with the width).
     */
    public BasicStroke getStroke() {
        if (stroke != null) {
            return stroke;
        }
        float w = Math.max(1f, width);
        float[] dashes = style == 1 ? new float[] {6 * w, 4 * w} : style == 2 ? new float[] {w, 3 * w}
                : style == 3 ? new float[] {6 * w, 3 * w, w, 3 * w} : null;
        return new BasicStroke(width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, dashes, 0f);
    }

    /** The stroke at the zoom: its width and dashes scaled. */
    public BasicStroke getStroke(double zoom) {
        BasicStroke s = getStroke();
        float[] dashes = s.getDashArray();
        if (dashes != null) {
            dashes = dashes.clone();
            for (int i = 0; i < dashes.length; i++) {
                dashes[i] *= (float) zoom;
            }
        }
        return new BasicStroke((float) (s.getLineWidth() * zoom), s.getEndCap(), s.getLineJoin(), s.getMiterLimit(),
                dashes, (float) (s.getDashPhase() * zoom));
    }

    public void setEndArrow(LineStyleable endArrow) {
        this.endArrow = endArrow;
    }

    /** The style of the end arrow head, or null when the line has none. */
    public LineStyleable getStyle() {
        return endArrow;
    }

    /** The line's format as a shape element reads it: colour, weight, dash style and the stroke set outright (or null). */
    ShapeElement toShapeElement() {
        return new ShapeElement(color, stroke != null ? stroke.getLineWidth() : width, style, stroke);
    }

    /** The saved form of the line, to go inside its shape's set. */
    PropertySet save() {
        PropertySet set = new PropertySet("LineFormat", null);
        BasicStroke saved = stroke != null ? stroke : new BasicStroke(width);
        set.setProperty("width", saved.getLineWidth());
        set.setProperty("color", color.getRGB());
        set.setProperty("style", style);
        if (stroke != null) {
            set.setProperty("cap", stroke.getEndCap());
            set.setProperty("join", stroke.getLineJoin());
            set.setProperty("miter", stroke.getMiterLimit());
            set.setProperty("phase", stroke.getDashPhase());
            float[] dashes = stroke.getDashArray();
            if (dashes != null) {
                String[] savedDashes = new String[dashes.length];
                for (int i = 0; i < dashes.length; i++) {
                    savedDashes[i] = Float.toString(dashes[i]);
                }
                set.setProperty("dashes", savedDashes);
            }
        }
        if (endArrow != null) {
            set.setProperty("endArrow", endArrow.save());
        }
        return set;
    }

    /** The line that save wrote, or null when the value is not a saved line. */
    static LineFormat load(Object saved) {
        if (!(saved instanceof PropertySet)) {
            return null;
        }
        PropertySet set = (PropertySet) saved;
        LineFormat line = new LineFormat();
        line.width = (Float) set.getProperty("width");
        line.color = new Color((Integer) set.getProperty("color"), true);
        line.style = (Integer) set.getProperty("style");
        if (set.hasProperty("cap")) {
            float[] dashes = null;
            if (set.getProperty("dashes") instanceof String[]) {
                String[] savedDashes = (String[]) set.getProperty("dashes");
                dashes = new float[savedDashes.length];
                for (int i = 0; i < dashes.length; i++) {
                    dashes[i] = Float.parseFloat(savedDashes[i]);
                }
            }
            line.stroke = new BasicStroke(line.width, (Integer) set.getProperty("cap"), (Integer) set.getProperty("join"),
                    (Float) set.getProperty("miter"), dashes, (Float) set.getProperty("phase"));
        }
        line.endArrow = LineStyleable.load(set.getProperty("endArrow"));
        return line;
    }

    /** An independent copy of the line (null for none). */
    static LineFormat copyOf(LineFormat line) {
        return line == null ? null : load(line.save());
    }
}
