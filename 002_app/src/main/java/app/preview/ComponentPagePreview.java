package app.preview;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.Icon;

import app.diagram.Diagram;

/**
 * A preview page that shows a component of a diagram: the page is drawn by printing the component
 * (without its double buffer) into the page's graphics.
 */
public class ComponentPagePreview implements PagePreview {
    private final Diagram diagram;
    private final Component component;
    private final String title;
    private final Icon icon;
    private Dimension pageSize;

    public ComponentPagePreview(Diagram diagram, Component component, String title, Icon icon) {
        this.diagram = diagram;
        this.component = component;
        this.title = title;
        this.icon = icon;
    }

    public Diagram getDiagram() {
        return diagram;
    }

    public String getTitle() {
        return title;
    }

    public Icon getIcon() {
        return icon;
    }

    public void setPageSize(Dimension pageSize) {
        this.pageSize = pageSize == null ? null : new Dimension(pageSize);
    }

    /** The set page size, else the component's size. */
    public Dimension getPageSize() {
        return pageSize != null ? new Dimension(pageSize) : component.getSize();
    }

    public void paintPage(Graphics graphics) {
        paintContent(graphics, component instanceof Container ? (Container) component : component.getParent());
    }

    /** Draws the container as it is laid out now. */
    public void paintContent(Graphics graphics, Container container) {
        container.printAll(graphics);
    }
}
