/*
 * Holds a content size and padding worked out by ItemUi.createLayout, together with the ItemUi
 * that created it; the setters store values without checks.
 */
package app.ui.workitem;

import app.dashboard.Spacing;

public class ItemLayout {
    private double size;
    private Spacing padding;
    final ItemUi owner;

    protected ItemLayout(ItemUi builder) {
        this.owner = builder;
    }

    public double getSize() {
        return size;
    }

    public void setSize(double size) {
        this.size = size;
    }

    public Spacing getPadding() {
        return padding;
    }

    public void setPadding(Spacing padding) {
        this.padding = padding;
    }
}
