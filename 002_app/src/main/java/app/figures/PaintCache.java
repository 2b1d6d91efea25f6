package app.figures;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * The image a figure was last drawn into: drawn again only once it is stale (marked so, or the
 * figure's size changed), else reused.
 */
public class PaintCache {
    private BufferedImage image;
    private boolean stale = true;

    public void setStale(boolean stale) {
        this.stale = stale;
    }

    /** The figure's image at the size, drawn again by the figure where it is stale. */
    BufferedImage getImage(Figure<?, ?, ?> figure, int width, int height) {
        if (stale || image == null || image.getWidth() != width || image.getHeight() != height) {
            image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = image.createGraphics();
            try {
                figure.paintFigure(g);
            } finally {
                g.dispose();
            }
            stale = false;
        }
        return image;
    }

    void clear() {
        image = null;
        stale = true;
    }
}
