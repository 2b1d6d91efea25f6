package app.export;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import app.diagram.Diagram;
import app.diagram.DiagramElement2;
import app.priromex.DiagramEditor;

/**
 * Draws a diagram into an image, as its editing surface shows it: the whole diagram, or only the
 * area of the given bounds (those of a shape of it).
 */
public final class DiagramImageExporter {

    private DiagramImageExporter() {
    }

    /** The image; null when the diagram (or the area) holds nothing to draw. */
    public static BufferedImage export(Diagram diagram, DiagramElement2 owningElement, Rectangle bounds) {
        DiagramEditor surface = new DiagramEditor(diagram.getProject(), diagram);
        surface.loadDiagram();
        Dimension size = surface.getPreferredSize();
        if (size.width <= 0 || size.height <= 0) {
            return null;
        }
        BufferedImage image = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        try {
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, size.width, size.height);
            new DiagramExporter(diagram, surface, diagram.getName(), null).paintTo(g, surface);
        } finally {
            g.dispose();
        }
        if (bounds == null) {
            return image;
        }
        Rectangle area = bounds.intersection(new Rectangle(size));
        return area.isEmpty() ? null : image.getSubimage(area.x, area.y, area.width, area.height);
    }
}
