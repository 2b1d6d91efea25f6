package app.widgets;

import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

/**
 * A title between the items of a popup menu: bold text that cannot be chosen.
 */
public class MenuTitle extends JLabel {

    public MenuTitle(String title) {
        super(title);
        setFont(getFont().deriveFont(Font.BOLD));
        setBorder(BorderFactory.createEmptyBorder(3, 6, 3, 6));
        setEnabled(false);
    }
}
