package app.browser;

import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPopupMenu;

/**
 * A flat icon button that shows the popup menu it makes, under itself, when it is pressed; with
 * its own icons for the mouse over it and pressing it.
 */
abstract class PopupMenuButton extends JButton {

    PopupMenuButton(Icon icondefault, Icon iconrollover, Icon iconpress) {
        super(icondefault);
        setRolloverIcon(iconrollover);
        setPressedIcon(iconpress);
        setRolloverEnabled(true);
        setBorderPainted(false);
        setContentAreaFilled(false);
        setFocusable(false);
        setMargin(new Insets(0, 0, 0, 0));
        addActionListener(e -> {
            JPopupMenu menu = createPopupMenu();
            if (menu.getComponentCount() > 0) {
                menu.show(this, 0, getHeight());
            }
        });
    }

    /** The menu to show, made afresh at each press. */
    protected abstract JPopupMenu createPopupMenu();
}
