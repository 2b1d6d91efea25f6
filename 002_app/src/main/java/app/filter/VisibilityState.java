/*
 * Records the visibility of a set of components and hides them; restore puts each one back as it
 * was.
 */
package app.filter;

import java.awt.Component;

public class VisibilityState {
    private final Component[] components;
    private final boolean[] savedVisibility;

    VisibilityState(final Component... array) {
        // A null array gives an empty state.
        final int n = (array == null) ? 0 : array.length;
        this.components = new Component[n];
        this.savedVisibility = new boolean[n];
        for (int i = 0; i < n; ++i) {
            final Component component = array[i];
            this.components[i] = component;
            this.savedVisibility[i] = component.isVisible();
            component.setVisible(false);
        }
    }

    public void restore() {
        for (int i = 0, length = this.components.length; i < length; ++i) {
            // Each call to restore reapplies the same saved values, so it may be called more than
            // once.
            this.components[i].setVisible(this.savedVisibility[i]);
        }
    }
}
