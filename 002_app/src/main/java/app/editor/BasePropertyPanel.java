/*
 * Declares the lifecycle every property panel subclass must supply: loading, applying, restoring,
 * validating, filling a change sink, and checks for modification and leaving. One static
 * PanelFactory is shared by all panels through the accessors, and onShow is an empty hook
 * subclasses may override.
 */
package app.editor;

import javax.swing.JPanel;

import app.ui.ChangeSink;
import app.ui.LeaveRequest;

public abstract class BasePropertyPanel extends JPanel {
    /**
     * Static, so a single factory serves every panel; it stays null until setFactory is called.
     */
    private static PanelFactory factory;

    public abstract void load();

    public abstract void apply();

    public abstract void restore();

    protected abstract void validateFields();

    protected abstract void populate(ChangeSink sink);

    protected abstract boolean isModified();

    protected abstract void onClose();

    protected abstract boolean canLeave(LeaveRequest request);

    static PanelFactory getFactory() {
        return factory;
    }

    public static void setFactory(PanelFactory value) {
        factory = value;
    }

    protected void onShow() {
    }
}
