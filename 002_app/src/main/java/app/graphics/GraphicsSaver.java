package app.graphics;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;

/**
 * Keeps a graphics context's state (colour, paint, font, stroke, composite, transform, clip and
 * rendering hints) when made, and puts it back on restore, so that painting code may change the
 * context freely in between.
 */
public class GraphicsSaver {

    private final Graphics g;
    private final Color color;
    private final Font font;
    private final Shape clip;
    private Paint paint;
    private Stroke stroke;
    private Composite composite;
    private AffineTransform transform;
    private RenderingHints hints;

    public GraphicsSaver(Graphics g) {
        this.g = g;
        this.color = g.getColor();
        this.font = g.getFont();
        this.clip = g.getClip();
        if (g instanceof Graphics2D) {
            Graphics2D g2 = (Graphics2D) g;
            paint = g2.getPaint();
            stroke = g2.getStroke();
            composite = g2.getComposite();
            transform = g2.getTransform();
            hints = (RenderingHints) g2.getRenderingHints().clone();
        }
    }

    public void restore() {
        if (g instanceof Graphics2D) {
            Graphics2D g2 = (Graphics2D) g;
            g2.setRenderingHints(hints);
            g2.setTransform(transform);
            g2.setComposite(composite);
            g2.setStroke(stroke);
            g2.setPaint(paint);
        }
        g.setClip(clip);
        g.setFont(font);
        g.setColor(color);
    }
}
