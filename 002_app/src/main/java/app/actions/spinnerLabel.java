package app.actions;

import app.workitem.transit.Environment;

/** Whether a failed session is handled silently: without a screen no failure is shown. */
public final class spinnerLabel {
    private static final spinnerLabel INSTANCE = new spinnerLabel();

    public static spinnerLabel getInstance() {
        return INSTANCE;
    }

    public boolean isSilent() {
        return Environment.isHeadless();
    }
}
