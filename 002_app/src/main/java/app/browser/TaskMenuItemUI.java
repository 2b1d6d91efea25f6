package app.browser;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.plaf.basic.BasicMenuItemUI;

/**
 * The look of a task menu's entries: flat, white, with the task board's blue under the mouse.
 */
class TaskMenuItemUI extends BasicMenuItemUI {

    static final Color SELECTION = new Color(0x3D, 0x7E, 0xDB);

    @Override
    protected void installDefaults() {
        super.installDefaults();
        menuItem.setBackground(Color.WHITE);
        menuItem.setBorder(BorderFactory.createEmptyBorder(4, 10, 4, 10));
        selectionBackground = SELECTION;
        selectionForeground = Color.WHITE;
    }
}
