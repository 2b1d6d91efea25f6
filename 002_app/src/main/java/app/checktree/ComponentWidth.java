/*
 * Reports the width a WrapLayout wraps rows against: the component's current width, minus its left
 * and right insets when it is a JComponent.
 */
package app.checktree;

import java.awt.Component;
import java.awt.Insets;

import javax.swing.JComponent;

public class ComponentWidth implements WidthSource {
    private Component component;

    public ComponentWidth(Component component) {
        this.component = component;
    }

    public int availableWidth() {
        int width = component.getWidth();
        if (component instanceof JComponent) {
            Insets insets = ((JComponent) component).getInsets();
            width -= insets.left + insets.right;
        }
        return width;
    }
}
