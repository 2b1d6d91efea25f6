package app.image;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;

import app.model.ImageItem;
import app.report.ReportContext;

/** Renders a report's picture for the document: its file read, and drawn down to fit a nominal size. */
public class ImageRenderer {

    /** The item's picture, scaled down (keeping its proportions) where it exceeds the size; null where it cannot be read. */
    protected BufferedImage renderImage(ImageItem image, Dimension nominalSize) throws IOException {
        BufferedImage read = image.getFile() == null ? null : ImageIO.read(image.getFile());
        if (read == null) {
            return null;
        }
        double scale = Math.min(1, Math.min(nominalSize.getWidth() / read.getWidth(), nominalSize.getHeight() / read.getHeight()));
        int width = Math.max(1, (int) Math.round(read.getWidth() * scale));
        int height = Math.max(1, (int) Math.round(read.getHeight() * scale));
        BufferedImage rendered = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = rendered.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(read, 0, 0, width, height, null);
        g.dispose();
        return rendered;
    }

    /** Lays the picture's transparent parts on white, as the printed page shows them; nothing for no picture. */
    protected void postProcess(BufferedImage rendered, ImageItem image, ReportContext context) {
        if (rendered == null) {
            return;
        }
        Graphics2D g = rendered.createGraphics();
        g.setComposite(java.awt.AlphaComposite.DstOver);
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, rendered.getWidth(), rendered.getHeight());
        g.dispose();
    }
}
