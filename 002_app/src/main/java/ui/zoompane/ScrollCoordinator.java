package ui.zoompane;

import java.awt.Component;

import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

import app.diagram.Diagram;

/**
 * Joins a diagram's view to the scroll pane that shows it: the mouse wheel over the view zooms
 * the diagram (with Ctrl) or scrolls the pane (with Shift sideways).
 */
public class ScrollCoordinator {

    final JScrollPane scrollPane;

    /** The diagram the wheel zooms. */
    final Diagram navigator;

    public ScrollCoordinator(JScrollPane scrollPane, Diagram navigator) {
        this.scrollPane = scrollPane;
        this.navigator = navigator;
    }

    /** Lets the mouse wheel over the view zoom the diagram and scroll the pane. */
    public void install(Component view) {
        view.addMouseWheelListener(new ScrollHandler(this));
    }

    static void scrollBy(JScrollBar bar, int amount) {
        bar.setValue(bar.getValue() + amount);
    }
}
