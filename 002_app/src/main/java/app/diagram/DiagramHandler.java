package app.diagram;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import app.priromex.DiagramEditor;

/**
 * What the program does with a diagram outside its window: open it in the shell (the window of
 * its type, through its project's DiagramHolder) and draw it into an image.
 */
public class DiagramHandler {

    private final Diagram diagram;

    public DiagramHandler(Diagram diagram) {
        this.diagram = diagram;
    }

    /** Opens the diagram in its window. */
    public void open(Diagram target) {
        DiagramHolder holder = target.getModelRepository().getDiagramHolder();
        if (holder != null) {
            holder.openDiagram(target);
        }
    }

    /**
     * Draws the diagram's shapes and connectors, as its window's surface places them, into an
     * image no larger than the settings' largest size (scaled down to fit, never up); null for a
     * diagram with nothing on it.
     */
    public Image renderImage(RenderSettings settings) {
        DiagramEditor surface = new DiagramEditor(diagram.getModelRepository().getProject(), diagram);
        surface.loadDiagram();
        Rectangle bounds = null;
        for (Component figure : surface.getComponents()) {
            bounds = bounds == null ? figure.getBounds() : bounds.union(figure.getBounds());
        }
        if (bounds == null || bounds.width <= 0 || bounds.height <= 0) {
            return null;
        }
        bounds.grow(10, 10);
        double scale = 1.0;
        if (settings.maxSize != null) {
            scale = Math.min(1.0, Math.min(settings.maxSize.getWidth() / bounds.width,
                    settings.maxSize.getHeight() / bounds.height));
        }
        surface.setSize(bounds.x + bounds.width, bounds.y + bounds.height);
        surface.doLayout();
        int width = Math.max(1, (int) Math.round(bounds.width * scale));
        int height = Math.max(1, (int) Math.round(bounds.height * scale));
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.scale(scale, scale);
        g.translate(-bounds.x, -bounds.y);
        surface.printAll(g);
        g.dispose();
        return image;
    }
}
