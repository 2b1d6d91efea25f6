package app.priromex;

import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JPopupMenu;

/**
 * A button shown on a diagram editor. It reacts to the mouse buttons of its mask (1 the left, 2
 * the middle, 4 the right one), shows its menu where the platform's popup trigger is pressed or
 * released, and hands the keyboard focus back to the editor once clicked.
 */
public abstract class EditorButton extends HighlightButton {
    protected final DiagramEditor container;
    private final int buttonMask;
    private final JPopupMenu popupMenu;

    protected EditorButton(DiagramEditor container, int buttonMask, Icon icon, String hintText, String text,
            JPopupMenu popupMenu) {
        this.container = container;
        this.buttonMask = buttonMask;
        this.popupMenu = popupMenu;
        if (icon != null) {
            setIcon(icon, null, null);
        }
        if (text != null) {
            setText(text);
        }
        setToolTipText(hintText);
    }

    /** Whether the event's mouse button is one this button reacts to. */
    protected boolean accepts(MouseEvent e) {
        int button = e.getButton();
        return button >= MouseEvent.BUTTON1 && button <= MouseEvent.BUTTON3
                && (buttonMask & (1 << (button - 1))) != 0;
    }

    @Override
    protected void onPress(MouseEvent e) {
        if (e.isPopupTrigger()) {
            showPopupMenu(e);
        }
    }

    @Override
    protected void onRelease(MouseEvent e) {
        if (e.isPopupTrigger()) {
            showPopupMenu(e);
        }
    }

    /** Shows the button's menu below it; a button without one shows nothing. */
    protected void showPopupMenu(MouseEvent e) {
        if (popupMenu != null && accepts(e)) {
            popupMenu.show(this, 0, getHeight());
        }
    }

    @Override
    protected void onClick(MouseEvent e) {
        if (accepts(e) && container != null) {
            container.requestFocusInWindow();
        }
    }
}
