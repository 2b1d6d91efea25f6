package app.figure;

import java.awt.Graphics2D;
import java.awt.geom.RoundRectangle2D;

import app.decoration.Decorator;
import app.view.Bounds;
import app.view.ShapePainter;

/**
 * The figure of a box shape: a box with rounded corners (the corner size, or twice the corner
 * radius where no size is set, is the rounding's diameter), the frame under the caption of a
 * container that shows it, and the decoration of its type drawn over it.
 */
public class ShapeFigure extends ShapePainter {
    /** The height of the caption band a container's frame closes. */
    private static final int CAPTION_HEIGHT = 20;

    private final Decorator decorator;
    private final boolean frameVisible;
    private int cornerRadius;
    private Integer cornerSize;

    public ShapeFigure(Decorator decorator, boolean frameVisible) {
        this.decorator = decorator;
        this.frameVisible = frameVisible;
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public void setCornerSize(Integer cornerSize) {
        this.cornerSize = cornerSize;
    }

    @Override
    protected Object createShape(Bounds b) {
        double arc = cornerSize != null ? cornerSize : 2 * cornerRadius;
        return new RoundRectangle2D.Double(0, 0, b.getWidth() - 1, b.getHeight() - 1, arc, arc);
    }

    @Override
    protected void paint(Graphics2D g, Bounds b) {
        super.paint(g, b);
        if (frameVisible && b.isContainer() && b.getHeight() > CAPTION_HEIGHT) {
            Graphics2D frame = (Graphics2D) g.create();
            try {
                frame.setColor(b.getLineColor());
                frame.drawLine(0, CAPTION_HEIGHT, b.getWidth() - 1, CAPTION_HEIGHT);
            } finally {
                frame.dispose();
            }
        }
        if (decorator != null) {
            decorator.paint(g, b);
        }
    }
}
