/*
 * Image export hook: paintImage, the drawing step overridden from ImageRenderer, ignores the given
 * width and height and paints the whole diagram through DiagramPane.paintDiagram.
 */
package ui.zoompane;

import java.awt.Graphics2D;

import app.render.ImageRenderer;
import app.render.RenderContext;

class DiagramImageRenderer extends ImageRenderer {
    final DiagramPane diagramPane;

    DiagramImageRenderer(DiagramPane diagramPane, RenderContext renderContext) {
        super(renderContext);
        this.diagramPane = diagramPane;
    }

    @Override
    protected void paintImage(Graphics2D graphics, int width, int height) {
        diagramPane.paintDiagram(graphics);
    }
}
