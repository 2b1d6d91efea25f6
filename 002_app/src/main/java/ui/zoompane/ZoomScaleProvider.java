/*
 * Supplies the zoom tracker with the pane's current zoom, including any temporary override during
 * measuring or painting.
 */
package ui.zoompane;

import app.edit.ZoomTracker;

class ZoomScaleProvider extends ZoomTracker {
    final DiagramPane diagramPane;

    ZoomScaleProvider(DiagramPane diagramPane) {
        super();
        this.diagramPane = diagramPane;
    }

    @Override
    protected double getScale() {
        return diagramPane.getZoom();
    }
}
