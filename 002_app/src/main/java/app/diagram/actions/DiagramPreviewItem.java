/*
 * Draws a diagram's thumbnail by taking the bounding box of all its shapes, scaling that box to
 * fit inside a two-pixel margin of the thumbnail, and drawing each shape as a filled, outlined
 * rectangle at its scaled place. The tile's name and type are read straight from the diagram.
 */
package app.diagram.actions;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import app.diagram.ChildElement;
import app.diagram.Diagram;

/**
 * The tile of a diagram: its thumbnail shows the diagram's shapes (each in its fill colour, outlined)
 * scaled to fit.
 */
public class DiagramPreviewItem extends ProjectBrowserModel {

    private final Diagram diagram;

    public DiagramPreviewItem(PreviewSelector selector, Diagram diagram) {
        super(selector);
        this.diagram = diagram;
    }

    public Diagram getDiagram() {
        return diagram;
    }

    @Override
    public String getName() {
        return diagram.getName();
    }

    @Override
    public String getTypeName() {
        return diagram.getDiagramType();
    }

    @Override
    protected Image createThumbnail() {
        ChildElement[] shapes = diagram.getChildElements();
        // The union of every shape's bounds; it stays null when the diagram has no shapes, and
        // then only the white ground and the grey border are drawn.
        Rectangle extent = null;
        for (ChildElement shape : shapes) {
            Rectangle r = new Rectangle(shape.getX(), shape.getY(), shape.getWidth(), shape.getHeight());
            extent = extent == null ? r : extent.union(r);
        }
        BufferedImage image = new BufferedImage(THUMB_WIDTH, THUMB_HEIGHT, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        try {
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, THUMB_WIDTH, THUMB_HEIGHT);
            // An extent of zero width or height would divide by zero in the scale, so such a
            // diagram gets no shapes drawn.
            if (extent != null && extent.width > 0 && extent.height > 0) {
                // Fits the extent into the thumbnail less 4 pixels (2 on each side), capped at 1
                // so small diagrams are not enlarged; with a room of 100 by 60 and an extent of
                // 400 by 120, the scale is min(1, 0.25, 0.5) = 0.25.
                double scale = Math.min(1.0, Math.min((THUMB_WIDTH - 4) / (double) extent.width, (THUMB_HEIGHT - 4) / (double) extent.height));
                for (ChildElement shape : shapes) {
                    int x = 2 + (int) ((shape.getX() - extent.x) * scale);
                    int y = 2 + (int) ((shape.getY() - extent.y) * scale);
                    // At least 1 pixel each way, so a shape scaled below a pixel still shows.
                    int w = Math.max(1, (int) (shape.getWidth() * scale));
                    int h = Math.max(1, (int) (shape.getHeight() * scale));
                    Color fill = shape.getFillColor();
                    g.setColor(fill != null ? fill : Color.WHITE);
                    g.fillRect(x, y, w, h);
                    g.setColor(Color.DARK_GRAY);
                    g.drawRect(x, y, w, h);
                }
            }
            g.setColor(Color.LIGHT_GRAY);
            g.drawRect(0, 0, THUMB_WIDTH - 1, THUMB_HEIGHT - 1);
        } finally {
            g.dispose();
        }
        return image;
    }
}
