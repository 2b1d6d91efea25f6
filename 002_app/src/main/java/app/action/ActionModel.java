package app.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * A command of the workbench's menus that knows when it can run: chosen, it performs only while
 * enabled; the menu asks {@link #isEnabled()} as it opens. Its label is its action name.
 */
public abstract class ActionModel extends AbstractAction {

    protected ActionModel() {
        super();
    }

    /** Carries the command out; called only while it is enabled. */
    public abstract void perform();

    /** The label the command is shown with. */
    public String getLabel() {
        return (String) getValue(NAME);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (isEnabled()) {
            perform();
        }
    }
}
