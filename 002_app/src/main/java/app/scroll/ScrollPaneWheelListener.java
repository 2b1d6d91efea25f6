package app.scroll;

/**
 * Mouse wheel handler for the pane. Zooming changes the diagram model, whose zoom property change
 * then refreshes the pane. Horizontal amounts go to whichever horizontal bars are visible;
 * vertical amounts go to the vertical bar.
 */
class ScrollPaneWheelListener extends app.wheel.MouseWheelHandler {
	final DiagramScrollPane view;

	ScrollPaneWheelListener(DiagramScrollPane view) {
		this.view = view;
	}

	@Override
	protected void zoomIn() {
		view.diagramModel.zoomIn();
	}

	@Override
	protected void zoomOut() {
		view.diagramModel.zoomOut();
	}

	@Override
	protected void scrollHorizontally(int amount) {
		if (view.horizontalScrollBar.isVisible()) {
			view.horizontalScrollBar
				.setValue(view.horizontalScrollBar.getValue() + amount);
		}
		if (view.bottomScrollBar.isVisible()) {
			view.bottomScrollBar
				.setValue(view.bottomScrollBar.getValue() + amount);
		}
	}

	@Override
	protected void scrollVertically(int amount) {
		view.verticalScrollBar
			.setValue(view.verticalScrollBar.getValue() + amount);
	}
}
