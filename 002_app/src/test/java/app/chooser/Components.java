package app.chooser;

import java.awt.Component;
import java.awt.Container;

import javax.swing.AbstractButton;

/** Test helper: finds a component of a type (a button by its text) inside a container. */
public final class Components {

    private Components() {
    }

    public static <T> T find(Container container, Class<T> type) {
        return find(container, type, null);
    }

    public static <T> T find(Container container, Class<T> type, String text) {
        for (Component child : container.getComponents()) {
            if (type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText()))) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
