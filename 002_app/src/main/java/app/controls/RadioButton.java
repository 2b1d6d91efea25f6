package app.controls;

import javax.swing.Icon;
import javax.swing.JToggleButton;

/**
 * A flat toggle that shows only its icon, like a link: selected, it is drawn pressed. In a button
 * group it acts as one choice of a radio group.
 */
public class RadioButton extends JToggleButton {

    public RadioButton(Icon icon) {
        super(icon);
        setBorderPainted(false);
        setContentAreaFilled(false);
        setFocusPainted(false);
        setRolloverEnabled(true);
    }

    @Override
    protected void paintComponent(java.awt.Graphics g) {
        if (isSelected() || getModel().isRollover()) {
            java.awt.Color fill = isSelected() ? getBackground().darker() : getBackground();
            g.setColor(fill);
            g.fillRect(0, 0, getWidth(), getHeight());
        }
        super.paintComponent(g);
    }
}
