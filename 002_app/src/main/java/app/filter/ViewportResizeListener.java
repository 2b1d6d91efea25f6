package app.filter;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Fits a grid's columns once its viewport has a width (the panel was not laid out when they were
 * to be fitted), then stops listening.
 */
class ViewportResizeListener extends ComponentAdapter {
    final GridPanel owner;

    ViewportResizeListener(GridPanel owner) {
        this.owner = owner;
    }

    @Override
    public void componentResized(ComponentEvent e) {
        if (e.getComponent().getWidth() > 0) {
            e.getComponent().removeComponentListener(this);
            this.owner.fitColumns();
        }
    }
}
