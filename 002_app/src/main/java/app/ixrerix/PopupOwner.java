package app.ixrerix;

import java.awt.Window;
import java.util.TimerTask;

import javax.swing.JPopupMenu;

/**
 * What a shown popup menu leaves open: the menu itself, the window that shows its state beside
 * it and a task still waiting to run. A PopupCloseListener on the menu closes all three when the
 * menu hides; the state is set whenever the menu is.
 */
class PopupOwner {

    JPopupMenu menu;

    Window state;

    TimerTask pending;

}
