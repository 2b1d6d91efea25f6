/*
 * Builds a DiagramEditor surface for the diagram and hides every figure that is not wanted. It
 * then paints the remaining figures into an SVG image, cropped to their combined bounds and scaled
 * by the zoom. Both render and renderElements go through draw, which writes the drawn bounds and
 * the image size back into the options.
 */
package app.diagram;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import app.imaging.ImageHints;
import app.priromex.DiagramEditor;
import app.priromex.SelectedShape;
import app.svg.SvgImage;

/**
 * Draws a diagram, or some of its shapes, for a document: the shapes as the diagram's window lays
 * them out (as DiagramHandler draws a diagram), those the options' filter and scope let through or
 * the ones asked for, at the options' zoom, into an SVG image; the options get the bounds drawn and
 * the image's size. Null where nothing is drawn.
 */
public class ImageRenderer {

    private final Diagram diagram;

    public ImageRenderer(Diagram diagram) {
        this.diagram = diagram;
    }

    public Image render(ExportOptions options) {
        return draw(options, null);
    }

    public Image renderElements(ExportOptions options, DiagramElement2[] elements) {
        // An empty array wants nothing, so the result is null.
        return draw(options, new HashSet<>(Arrays.asList(elements)));
    }

    private Image draw(ExportOptions options, Set<DiagramElement2> elements) {
        DiagramEditor surface = new DiagramEditor(diagram.getModelRepository().getProject(), diagram);
        surface.loadDiagram();
        Set<Component> drawn = new HashSet<>();
        for (DiagramElement2 shape : diagram.getDiagramElements()) {
            // A given element set overrides filter and scope; otherwise a shape passes when each
            // of filter and scope is absent or accepts it.
            boolean wanted = elements != null ? elements.contains(shape)
                    : (options.filter == null || options.filter.accepts(shape))
                            && (options.getScope() == null || options.getScope().shows(shape));
            SelectedShape figure = wanted ? surface.figureOf(shape) : null;
            if (figure != null) {
                drawn.add(figure);
            }
        }
        Rectangle bounds = null;
        for (Component figure : surface.getComponents()) {
            // Unwanted figures are hidden so that printAll does not paint them inside the cropped
            // area.
            figure.setVisible(drawn.contains(figure));
            if (drawn.contains(figure)) {
                bounds = bounds == null ? figure.getBounds() : bounds.union(figure.getBounds());
            }
        }
        // With nothing wanted, or figures with no area, no image is made and the options are left
        // unchanged.
        if (bounds == null || bounds.isEmpty()) {
            return null;
        }
        if (options.bounds != null) {
            options.bounds.setBounds(bounds);
        }
        // A zoom of zero or less falls back to 1. For example, bounds of 200 by 80 at zoom 1.5
        // give a 300 by 120 image, never smaller than 1 by 1.
        double zoom = options.zoom > 0 ? options.zoom : 1;
        int width = Math.max(1, (int) Math.round(bounds.width * zoom));
        int height = Math.max(1, (int) Math.round(bounds.height * zoom));
        // The surface must reach the far corner of the bounds so that figures there are laid out
        // and printed.
        surface.setSize(bounds.x + bounds.width, bounds.y + bounds.height);
        surface.doLayout();
        SvgImage image = new SvgImage(width, height, options.getSvgOptions());
        Graphics2D g = image.createGraphics();
        if (ImageHints.isEnabled()) {
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                    options.antialiasing ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                    options.textAntialiasing ? RenderingHints.VALUE_TEXT_ANTIALIAS_ON : RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
            g.setRenderingHint(RenderingHints.KEY_RENDERING,
                    options.quality >= 2 ? RenderingHints.VALUE_RENDER_QUALITY : RenderingHints.VALUE_RENDER_DEFAULT);
        }
        // Scaling before translating makes the shift happen in diagram units, so the corner of the
        // bounds, say (100, 50), lands on the image origin.
        g.scale(zoom, zoom);
        g.translate(-bounds.x, -bounds.y);
        surface.printAll(g);
        g.dispose();
        options.setSizes(new ImageSizes(width, height));
        return image;
    }
}
