/*
 * Painter used for image export: it refreshes the pane's component tree first, then paints the
 * pane itself.
 */
package ui.zoompane;

import java.awt.Graphics;

class DiagramPainter implements Painter {
    final DiagramPane diagramPane;

    DiagramPainter(DiagramPane diagramPane) {
        this.diagramPane = diagramPane;
    }

    public void paint(Graphics graphics) {
        diagramPane.refreshPainting();
        diagramPane.paint(graphics);
    }
}
