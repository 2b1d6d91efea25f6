package app.buttons;

import java.awt.Insets;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;

/**
 * A tool bar button of a grid panel, registered by id with the panel's action groups: flat, icon
 * only (an action's name is not shown, its description is the tooltip) and not focusable, so the
 * table keeps the focus.
 */
public class RegistryButton extends JButton {

    public RegistryButton() {
        init();
    }

    public RegistryButton(Icon icon) {
        super(icon);
        init();
    }

    public RegistryButton(Action action) {
        super(action);
        init();
    }

    private void init() {
        setHideActionText(true);
        setMargin(new Insets(2, 2, 2, 2));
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
