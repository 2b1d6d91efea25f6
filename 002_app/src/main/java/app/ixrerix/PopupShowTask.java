/*
 * Runnable that, when run, shows a popup menu at a given position relative to a component; the
 * owner argument is accepted but not kept.
 */
package app.ixrerix;

import java.awt.Component;

import javax.swing.JPopupMenu;

class PopupShowTask implements Runnable {

    final JPopupMenu menu;
    final Component component;
    final int posX;
    final int posY;

    PopupShowTask(ConvertAction owner, JPopupMenu _menu, Component _component, int _posX, int _posY) {
        menu = _menu;
        component = _component;
        posX = _posX;
        posY = _posY;
    }

    public void run() {
        menu.show(component, posX, posY);
    }

}
