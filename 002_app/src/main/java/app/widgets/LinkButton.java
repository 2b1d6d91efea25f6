package app.widgets;

import java.awt.Color;
import java.awt.Cursor;

import javax.swing.JLabel;

/**
 * A text that acts as a link: drawn in the link colour with the hand cursor over it; what a click
 * does is the mouse listener its owner adds.
 */
public class LinkButton extends JLabel {

    public static final Color LINK_COLOR = new Color(0x0066CC);

    public LinkButton() {
        setForeground(LINK_COLOR);
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }
}
