package app.overlay;

import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

/** A row of buttons, one per command of the floating controls. */
public class ActionBar extends JPanel {
    private final OverlayContext context;

    public ActionBar(OverlayContext context) {
        super(new FlowLayout(FlowLayout.RIGHT, 2, 2));
        this.context = context;
    }

    /** Shows a button per command, in order, in place of the ones shown. */
    public void setActions(OverlayAction[] actions) {
        removeAll();
        for (OverlayAction action : actions) {
            JButton button = new JButton(action);
            button.setFocusable(false);
            add(button);
        }
        revalidate();
        context.controlsChanged();
    }
}
