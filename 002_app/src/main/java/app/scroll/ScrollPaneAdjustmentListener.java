package app.scroll;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

/**
 * Revalidates and repaints the pane on any value change of the bars it is added to, so doLayout
 * moves the content by the new values.
 */
class ScrollPaneAdjustmentListener implements AdjustmentListener {
	final DiagramScrollPane view;

	ScrollPaneAdjustmentListener(DiagramScrollPane view) {
		this.view = view;
	}

	@Override
	public void adjustmentValueChanged(AdjustmentEvent event) {
		view.revalidate();
		view.repaint();
	}
}
