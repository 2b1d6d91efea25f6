package app.bindingsupport;

import javax.swing.text.JTextComponent;

import app.filter.GridPanel;

/**
 * Helpers of the filter form's bound fields.
 */
public final class BindingHelper {

    private BindingHelper() {
    }

    /** A bound field can be typed into only while the panel may be edited. */
    public static void bindEditGuard(JTextComponent field, GridPanel guard) {
        field.setEditable(guard.isEditable());
    }
}
