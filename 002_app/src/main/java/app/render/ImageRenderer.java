package app.render;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;

import app.diagram.ImageExportSettings;

/**
 * Draws content into a new image: the image is the settings' size times their scale, filled with
 * their background (left transparent when there is none or the caller asks for it), and the
 * subclass paints the content at natural scale with the render context's hints.
 */
public abstract class ImageRenderer {
    private final RenderContext renderContext;

    protected ImageRenderer(RenderContext renderContext) {
        this.renderContext = renderContext;
    }

    /** Paints the content; width and height are the content's natural size. */
    protected abstract void paintImage(Graphics2D graphics, int width, int height);

    public Image render(ImageExportSettings settings, boolean transparent) {
        double scale = settings.getScale() > 0 ? settings.getScale() : 1D;
        int width = Math.max(1, (int) Math.ceil(settings.getWidth() * scale));
        int height = Math.max(1, (int) Math.ceil(settings.getHeight() * scale));
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        try {
            if (renderContext != null) {
                renderContext.apply(graphics);
            }
            Color background = settings.getBackground();
            if (background != null && !transparent) {
                graphics.setColor(background);
                graphics.fillRect(0, 0, width, height);
            }
            graphics.scale(scale, scale);
            paintImage(graphics, settings.getWidth(), settings.getHeight());
        } finally {
            graphics.dispose();
        }
        return image;
    }
}
