package app.template;

import app.canvas.RootLayout;
import app.diagram.document.Document;
import app.diagram.template.DiagramTarget;
import app.layout.RenderedDiagram;
import app.layout.Section;
import app.output.LabelElement;

/**
 * Renders a diagram (or a shape's element) for a generated document: the diagram's title in bold
 * where asked, and its picture, its shapes drawn by the workbench's editing surface
 * (app.priromex.DiagramEditor) on white; a diagram without shapes, or one the surface cannot
 * draw, gives no picture. Whether rendered pictures are cached is a setting the generation turns
 * off while it runs.
 */
public final class DiagramRendering {
    private static boolean caching = true;

    private DiagramRendering() {
    }

    public static boolean isCaching() {
        return caching;
    }

    public static void setCaching(boolean caching) {
        DiagramRendering.caching = caching;
    }

    public static RenderedDiagram render(DiagramTarget target, RootLayout layout, Section section, Object filter, Object size,
            int width, int height, Object background, Object caption, boolean fit, boolean withTitle, boolean scaled) {
        String title = target.diagramElement != null ? target.diagramElement.getNameText()
                : target.shape != null && target.shape.diagram != null ? target.shape.diagram.getName() : null;
        Document content = new Document(true);
        if (withTitle && title != null) {
            content.addChild(new LabelElement(title, true, false, null, null));
        }
        app.diagram.Diagram diagram = target.shape != null ? target.shape.diagram : null;
        java.awt.image.BufferedImage[] picture = new java.awt.image.BufferedImage[1];
        if (diagram != null && layout != null && layout.getProject() != null) {
            Runnable paint = () -> picture[0] = picture(layout.getProject(), diagram);
            try {
                if (javax.swing.SwingUtilities.isEventDispatchThread()) {
                    paint.run();
                } else {
                    javax.swing.SwingUtilities.invokeAndWait(paint);
                }
            } catch (Exception e) {
                app.util.Logger2.warn(e);
            }
        }
        if (picture[0] != null) {
            app.render.ImageElement image = new app.render.ImageElement();
            image.setImage(picture[0]);
            content.addChild(image);
        }
        return new RenderedDiagram(content, title);
    }

    /** The diagram's shapes drawn on white, with a margin of 10; null where it has none. */
    static java.awt.image.BufferedImage picture(app.project.Project project, app.diagram.Diagram diagram) {
        app.priromex.DiagramEditor surface = new app.priromex.DiagramEditor(project, diagram);
        surface.fireOpened();
        java.awt.Rectangle bounds = null;
        for (app.priromex.SelectedShape shape : surface.getNodes()) {
            bounds = bounds == null ? shape.getBounds() : bounds.union(shape.getBounds());
        }
        if (bounds == null || bounds.isEmpty()) {
            return null;
        }
        surface.setSize(bounds.x + bounds.width + 10, bounds.y + bounds.height + 10);
        surface.doLayout();
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(bounds.width + 20, bounds.height + 20,
                java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.translate(10 - bounds.x, 10 - bounds.y);
        surface.paint(g);
        g.dispose();
        return image;
    }
}
