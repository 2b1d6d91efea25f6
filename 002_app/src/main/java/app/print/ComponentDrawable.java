package app.print;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.Icon;

import app.diagram.Diagram;

/**
 * A page of a diagram (with its name and icon) drawn from the component that shows it, laid out
 * at the page's size.
 */
public class ComponentDrawable implements Drawable {
    private final Component component;
    private Dimension pageSize;

    public ComponentDrawable(Diagram diagram, Component component, String name, Icon icon) {
        this.component = component;
    }

    public void setPageSize(Dimension pageSize) {
        this.pageSize = pageSize;
    }

    public void paint(Graphics graphics, Container root) {
        if (pageSize != null) {
            component.setSize(pageSize);
            component.doLayout();
        }
        component.printAll(graphics);
    }
}
