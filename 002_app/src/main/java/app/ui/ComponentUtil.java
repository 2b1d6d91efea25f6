package app.ui;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JComponent;

/** Helpers over Swing component trees. */
public final class ComponentUtil {

    private ComponentUtil() {
    }

    /** Marks the component and every component inside it for layout and painting again. */
    public static void refresh(Component component) {
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                refresh(child);
            }
        }
        if (component instanceof JComponent) {
            ((JComponent) component).revalidate();
        } else {
            component.invalidate();
        }
        component.repaint();
    }
}
