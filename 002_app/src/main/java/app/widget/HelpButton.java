package app.widget;

import java.awt.Insets;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;

/**
 * A small flat button showing only an icon, as beside a field or in a panel's corner.
 */
public class HelpButton extends JButton {

    public HelpButton(Icon icon) {
        super(icon);
        init();
    }

    public HelpButton(Action action) {
        super(action);
        init();
    }

    private void init() {
        setMargin(new Insets(1, 1, 1, 1));
        setFocusable(false);
        setContentAreaFilled(false);
        setBorderPainted(false);
        setRolloverEnabled(true);
        getModel().addChangeListener(e -> {
            boolean over = getModel().isRollover() || getModel().isPressed();
            setContentAreaFilled(over);
            setBorderPainted(over);
        });
    }
}
