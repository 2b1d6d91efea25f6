package app.layout;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/** Puts empty space around a component. */
public final class Padding {

    private Padding() {
    }

    /** A panel holding the component with the space (in pixels) on each side. */
    public static Component wrap(Component component, int top, int left, int bottom, int right) {
        JPanel panel = new JPanel(new BorderLayout());
        panel.setBorder(BorderFactory.createEmptyBorder(top, left, bottom, right));
        panel.add(component, BorderLayout.CENTER);
        return panel;
    }
}
