package app.swing;

import java.awt.Component;

/** Small Swing steps the views share. */
public final class SwingHelper {
    private SwingHelper() {
    }

    /** Lays the component out now, rather than on a later pass. */
    public static void revalidateNow(Component component) {
        component.invalidate();
        component.validate();
    }
}
