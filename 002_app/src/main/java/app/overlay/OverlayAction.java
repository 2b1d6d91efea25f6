package app.overlay;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** A command of the floating controls over a diagram: its name, and what it does. */
public class OverlayAction extends AbstractAction {
    private final Runnable command;

    public OverlayAction(String name, Runnable command) {
        super(name);
        putValue(SHORT_DESCRIPTION, name);
        this.command = command;
    }

    public void actionPerformed(ActionEvent e) {
        command.run();
    }
}
