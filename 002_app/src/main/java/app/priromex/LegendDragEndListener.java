/*
 * When a drag started from the legend panel ends, clears the editor's drag item, whether the drop
 * succeeded or not.
 */
package app.priromex;

import java.awt.dnd.DragSourceAdapter;
import java.awt.dnd.DragSourceDropEvent;

import app.diagram.DragItem;

class LegendDragEndListener extends DragSourceAdapter {
	final PriroMexPanel panel;

	LegendDragEndListener(PriroMexPanel priroMexPanel) {
		super();
		panel = priroMexPanel;
	}

	@Override
	public void dragDropEnd(DragSourceDropEvent dsde) {
		panel.getContainer().setDragItem((DragItem) null);
	}
}
