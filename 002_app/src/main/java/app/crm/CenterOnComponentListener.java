/*
 * Keeps a target component vertically centred on the component it listens to. Each move or resize
 * of that source recomputes the target's y; hide and show do nothing.
 */
package app.crm;

import java.awt.Component;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

public class CenterOnComponentListener implements ComponentListener {

    private Component component;

    public CenterOnComponentListener(Component component) {
        this.component = component;
    }

    // ComponentListener Section
    public void componentHidden(ComponentEvent e) {
    }

    public void componentMoved(ComponentEvent e) {
        alignCenter(e.getComponent(), component);
    }

    public void componentResized(ComponentEvent e) {
        alignCenter(e.getComponent(), component);
    }

    public void componentShown(ComponentEvent e) {
    }

    /**
     * Only y changes and x is kept. Example: a source at y=100 with height 200 and a target of
     * height 50 gives 100+100-25=175.
     */
    public static void alignCenter(Component source, Component target) {
        target.setLocation(target.getX(),
                source.getY() + source.getHeight() / 2
                - target.getHeight() / 2);
    }
}
// END: CenterOnComponentListener
