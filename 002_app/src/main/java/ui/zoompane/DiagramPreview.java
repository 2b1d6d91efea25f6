/*
 * Page preview for a diagram pane: paintContent sends the inherited painting through
 * DiagramPane.paintTo by wrapping the container in a ContainerPainter, which calls back into
 * paintBase. The base preview painting therefore runs while the pane has its unzoomed size and
 * zoom.
 */
package ui.zoompane;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;

import javax.swing.Icon;

import app.diagram.Diagram;
import app.preview.ComponentPagePreview;

class DiagramPreview extends ComponentPagePreview {
    final DiagramPane diagramPane;

    DiagramPreview(DiagramPane diagramPane, Diagram diagram, Component component, String title, Icon icon) {
        super(diagram, component, title, icon);
        this.diagramPane = diagramPane;
    }

    @Override
    public void paintContent(Graphics graphics, Container container) {
        diagramPane.paintTo(graphics, this.wrapContainer(container));
    }

    /**
     * Calls the superclass painting directly; calling paintContent here would loop back into
     * paintTo.
     */
    void paintBase(Graphics graphics, Container container) {
        super.paintContent(graphics, container);
    }

    private Painter wrapContainer(Container container) {
        return new ContainerPainter(this, container);
    }

    public String getDocumentId() {
        return diagramPane.diagram.getId();
    }
}
