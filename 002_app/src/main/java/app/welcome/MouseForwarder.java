/*
 * Relays enter, exit, click, press and release events from a component to its parent container, so
 * listeners on the parent also see events that land on the child; mouse motion and drag events are
 * not covered.
 */
package app.welcome;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.SwingUtilities;

/** Passes every mouse event of a component on to its parent. */
class MouseForwarder implements MouseListener {

    MouseForwarder(WelcomeCard welcomeCard) {
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        forwardEvent(e);
    }

    @Override
    public void mouseExited(MouseEvent e) {
        forwardEvent(e);
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        forwardEvent(e);
    }

    @Override
    public void mousePressed(MouseEvent e) {
        forwardEvent(e);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        forwardEvent(e);
    }

    /**
     * The component must already sit inside a container when events arrive, since getParent
     * supplies the dispatch target.
     */
    private void forwardEvent(MouseEvent originalEvent) {
        Component source = originalEvent.getComponent();
        Container target = source.getParent();
        // The point is rebased into the parent's coordinates: a click at (3,4) in a child placed
        // at (25,40) reaches the parent as (28,44).
        MouseEvent translatedEvent = SwingUtilities.convertMouseEvent(source, originalEvent, target);
        target.dispatchEvent(translatedEvent);
    }
};
