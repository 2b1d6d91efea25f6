package app.browser;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.plaf.basic.BasicPopupMenuUI;

/**
 * The look of a task menu: white, in a thin grey line.
 */
class TaskPopupMenuUI extends BasicPopupMenuUI {

    @Override
    public void installDefaults() {
        super.installDefaults();
        popupMenu.setBackground(Color.WHITE);
        popupMenu.setBorder(BorderFactory.createLineBorder(new Color(0xC8, 0xC8, 0xC8)));
    }
}
