/*
 * Base for buttons that do one thing on a click: press, release and popup handling are final
 * no-ops, and onClick runs perform for the left button before the inherited click handling.
 */
package app.priromex;

import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.SwingUtilities;

public abstract class ClickAction extends EditorButton {
    @Override
    protected final void onPress(MouseEvent e) {
    }

    @Override
    protected final void showPopupMenu(MouseEvent e) {
    }

    @Override
    protected final void onRelease(MouseEvent e) {
    }

    @Override
    protected final void onClick(MouseEvent e) {
        if (SwingUtilities.isLeftMouseButton(e)) {
            perform();
        }
        super.onClick(e);
    }

    protected abstract void perform();

    protected ClickAction(DiagramEditor container, Icon icon, String hintText) {
        super(container, 7, icon, hintText, null, null);
    }
}
