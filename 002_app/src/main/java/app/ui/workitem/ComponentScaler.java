package app.ui.workitem;

import java.awt.Component;
import java.awt.Container;

/**
 * Hands a new scale to a component of an item view: a Scalable component takes it itself, any
 * other container passes it on to its children.
 */
final class ComponentScaler {

    private ComponentScaler() {
    }

    static void setScale(Component component, double scale) {
        if (component instanceof Scalable) {
            ((Scalable) component).setScale(scale);
        } else if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                setScale(child, scale);
            }
        }
    }
}
