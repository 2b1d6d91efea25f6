/*
 * Maps mouse wheel actions onto a ScrollCoordinator. Zoom steps go to its navigator and are
 * followed by the coordinator's zoomed callback, while vertical and horizontal scrolling move the
 * matching scroll bar of its scroll pane by the given amount.
 */
package ui.zoompane;

import app.wheel.MouseWheelHandler;

class ScrollHandler extends MouseWheelHandler {
    final ScrollCoordinator coordinator;

    ScrollHandler(ScrollCoordinator coordinator) {
        super();
        this.coordinator = coordinator;
    }

    @Override
    protected void zoomIn() {
        coordinator.navigator.zoomIn();
        coordinator.zoomed();
    }

    @Override
    protected void zoomOut() {
        coordinator.navigator.zoomOut();
        coordinator.zoomed();
    }

    @Override
    protected void scrollVertically(int i) {
        ScrollCoordinator.scrollBy(coordinator.scrollPane.getVerticalScrollBar(), i);
    }

    @Override
    protected void scrollHorizontally(int i) {
        ScrollCoordinator.scrollBy(coordinator.scrollPane.getHorizontalScrollBar(), i);
    }
}
