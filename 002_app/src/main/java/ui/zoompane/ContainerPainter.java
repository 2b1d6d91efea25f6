/*
 * Adapts a preview container to the Painter interface, so DiagramPane.paintTo can run the
 * preview's base page painting inside its own size and zoom handling.
 */
package ui.zoompane;

import java.awt.Container;
import java.awt.Graphics;

class ContainerPainter implements Painter {
    final Container container;
    final DiagramPreview preview;

    ContainerPainter(DiagramPreview preview, Container container) {
        this.preview = preview;
        this.container = container;
    }

    public void paint(Graphics graphics) {
        preview.paintBase(graphics, this.container);
    }
}
