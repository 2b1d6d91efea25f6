/*
 * Scrolls a component into view and then moves the mouse pointer onto its centre, in two
 * event-queue steps. run revalidates the dragged cause view and scrolls the target; the pointer
 * move is queued as a further event so it runs after events already queued, such as the validation
 * revalidate requests.
 */
package app.arrow;

import java.awt.AWTException;
import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import app.util.Logger2;

class DelayedCenterer implements Runnable {
    final Component target;
    final DragHandler owner;

    DelayedCenterer(DragHandler handler,
                    Component component) {
        this.owner = handler;
        target = component;
    }


    @Override
    public void run() {
        owner.owner.revalidate();
        scrollIntoView(target);
        SwingUtilities.invokeLater(new CenterMouseTask(this));
    }

    void centerMouse(Component component) {
        try {
            moveMouseToCenter(component);
        } catch (AWTException e) {
            Logger2.error(e);
        }
    }

    // moves the mouse pointer to the centre of the component on screen
    private void moveMouseToCenter(Component component)
            throws AWTException {
        // For a component 100 by 40 the point is (50, 20), then converted to screen coordinates.
        Point point = new Point(component.getWidth()/2, component.getHeight()/2);
        SwingUtilities.convertPointToScreen(point, component);
        new Robot().mouseMove(point.x, point.y);
    }

    private void scrollIntoView(Component component) {
        // Only JComponents can scroll; the rectangle is the component's own area in its own
        // coordinates.
        if (component instanceof JComponent) {
            ((JComponent) component)
                    .scrollRectToVisible(
                            new Rectangle(0, 0,
                                    component.getWidth(),
                                    component.getHeight()));
        }
    }
}
