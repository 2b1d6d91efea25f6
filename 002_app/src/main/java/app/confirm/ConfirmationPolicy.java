package app.confirm;

import app.workitem.transit.ModelElement2;

/**
 * Which elements a change must be confirmed for: those the user cannot modify (held locked, by
 * another user of the team server).
 */
public final class ConfirmationPolicy {

    private static final ConfirmationPolicy INSTANCE = new ConfirmationPolicy();

    private ConfirmationPolicy() {
    }

    public static ConfirmationPolicy getInstance() {
        return INSTANCE;
    }

    public boolean requiresConfirmation(ModelElement2 element) {
        return element != null && !element.canModify();
    }
}
