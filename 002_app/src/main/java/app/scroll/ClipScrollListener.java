/*
 * Lays out the open name editor again each time the timeline scrolls, so the editor in the layered
 * pane stays over the clip's label.
 */
package app.scroll;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

class ClipScrollListener implements AdjustmentListener {

	final ClipView view;

	ClipScrollListener(ClipView view2)
	{
		this.view = view2;
	}


	public void adjustmentValueChanged(@SuppressWarnings("unused") final AdjustmentEvent e)
	{ this.view.layoutEditor(); }
}
