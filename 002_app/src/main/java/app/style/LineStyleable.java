package app.style;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

import app.arrow.SavedValue;
import app.properties.PropertySet;

/**
 * The style of an arrow head at the end of a line: its shape, length and width (scaled), the line
 * it is outlined with (type, width, colour, opacity) and whether and with what colour it is
 * filled. It draws the head and is saved with the line that carries it.
 */
public class LineStyleable implements SavedValue, app.value.SavedValue, Cloneable {

    /** Straight back edge (a triangle). */
    public static final int SHAPE_TRIANGLE = 0;
    /** Back edge curved in towards the tip. */
    public static final int SHAPE_ARC = 1;

    private final String name;
    private final int shape;
    private int headLength;
    private int headWidth;
    private double scale = 1.0;
    private int lineType;
    private float lineWidth = 1f;
    private float opacity = 1f;
    private Color lineColor = Color.BLACK;
    private boolean filled;
    private Color fillColor;

    public LineStyleable(String name, int shape, int headLength, int headWidth, boolean filled) {
        this.name = name;
        this.shape = shape;
        this.headLength = headLength;
        this.headWidth = headWidth;
        this.filled = filled;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getType() {
        return name;
    }

    @Override
    public int getWidth() {
        return headWidth;
    }

    @Override
    public int getHeight() {
        return headLength;
    }

    @Override
    public double getWidthHeightRatio() {
        return headLength == 0 ? 0 : (double) headWidth / headLength;
    }

    @Override
    public int getSize() {
        return (int) Math.round(headLength * scale);
    }

    @Override
    public double getSizeRatio() {
        return scale;
    }

    @Override
    public float getLineWeight() {
        return lineWidth;
    }

    @Override
    public Color getLineColor() {
        return lineColor;
    }

    public void setHeadLength(int headLength) {
        this.headLength = headLength;
    }

    public void setHeadWidth(int headWidth) {
        this.headWidth = headWidth;
    }

    public void setScale(double scale) {
        this.scale = scale;
    }

    /** The kind of line the head belongs to (kept with the style). */
    public void setLineType(int lineType) {
        this.lineType = lineType;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    public void setLineColor(Color lineColor) {
        this.lineColor = lineColor;
    }

    public void setFilled(boolean filled) {
        this.filled = filled;
    }

    /** Whether the head is filled with its own fill colour (else with the line colour). */
    public boolean isUseFillColor() {
        return filled && fillColor != null;
    }

    public Color getFillColor() {
        return fillColor;
    }

    public void setFillColor(Color fillColor) {
        this.fillColor = fillColor;
    }

    /** The head's outline with its tip at the origin, pointing along the positive x axis. */
    private GeneralPath outline() {
        float length = (float) (headLength * scale);
        float half = (float) (headWidth * scale / 2);
        GeneralPath path = new GeneralPath();
        path.moveTo(0, 0);
        path.lineTo(-length, -half);
        if (shape == SHAPE_ARC) {
            path.quadTo(-length / 2, 0, -length, half);
        } else {
            path.lineTo(-length, half);
        }
        path.closePath();
        return path;
    }

    /** Draws the head at the end point of the line from start to end, pointing along it. */
    public void drawArrow(Graphics2D g, Point2D start, Point2D end) {
        AffineTransform place = AffineTransform.getTranslateInstance(end.getX(), end.getY());
        place.rotate(Math.atan2(end.getY() - start.getY(), end.getX() - start.getX()));
        java.awt.Shape head = place.createTransformedShape(outline());
        Composite savedComposite = g.getComposite();
        java.awt.Stroke savedStroke = g.getStroke();
        Color savedColor = g.getColor();
        try {
            if (opacity < 1f) {
                g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, Math.max(0f, opacity)));
            }
            if (filled) {
                g.setColor(fillColor != null ? fillColor : lineColor);
                g.fill(head);
            }
            g.setStroke(new BasicStroke(lineWidth, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));
            g.setColor(lineColor);
            g.draw(head);
        } finally {
            g.setComposite(savedComposite);
            g.setStroke(savedStroke);
            g.setColor(savedColor);
        }
    }

    /** An independent copy (each line gets its own head to style). */
    public LineStyleable copy() {
        try {
            return (LineStyleable) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The saved form of the style, to go inside its line's set. */
    public PropertySet save() {
        PropertySet set = new PropertySet("ArrowStyle", name);
        set.setProperty("shape", shape);
        set.setProperty("headLength", headLength);
        set.setProperty("headWidth", headWidth);
        set.setProperty("scale", scale);
        set.setProperty("lineType", lineType);
        set.setProperty("lineWidth", lineWidth);
        set.setProperty("opacity", opacity);
        set.setProperty("lineColor", lineColor.getRGB());
        set.setProperty("filled", filled);
        set.setProperty("fillColor", fillColor == null ? null : fillColor.getRGB());
        return set;
    }

    /** The style that save wrote, or null when the value is not a saved style. */
    public static LineStyleable load(Object saved) {
        if (!(saved instanceof PropertySet)) {
            return null;
        }
        PropertySet set = (PropertySet) saved;
        LineStyleable style = new LineStyleable(set.getId(), (Integer) set.getProperty("shape"),
                (Integer) set.getProperty("headLength"), (Integer) set.getProperty("headWidth"), (Boolean) set.getProperty("filled"));
        style.scale = (Double) set.getProperty("scale");
        style.lineType = (Integer) set.getProperty("lineType");
        style.lineWidth = (Float) set.getProperty("lineWidth");
        style.opacity = (Float) set.getProperty("opacity");
        style.lineColor = new Color((Integer) set.getProperty("lineColor"), true);
        Object fill = set.getProperty("fillColor");
        style.fillColor = fill instanceof Integer ? new Color((Integer) fill, true) : null;
        return style;
    }
}
