/*
 * Defers building an element menu until it is first opened: menuSelected detaches this listener,
 * then installs an ElementActionSetup that reads the host's selection and this listener's
 * DiagramHolder.
 */
package app.diagram.actions;

import javax.swing.JMenu;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import app.diagram.DiagramHolder;

class LazyMenuListener implements MenuListener {
    final DiagramHolder menuBuilder;
    final JMenu menu;
    final ModelElementMenuHost host;

    LazyMenuListener(ModelElementMenuHost host, JMenu menu, DiagramHolder menuBuilder) {
        this.host = host;
        this.menu = menu;
        this.menuBuilder = menuBuilder;
    }

    public void menuCanceled(MenuEvent e) {
    }

    public void menuDeselected(MenuEvent e) {
    }

    public void menuSelected(MenuEvent e) {
        // Detaching first means later openings reuse the installed items instead of installing
        // them again.
        menu.removeMenuListener(this);
        (new ElementActionSetup(LazyMenuListener.this)).install(menu);
    }
}
