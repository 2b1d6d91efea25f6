/*
 * Starts a drag from a legend figure. If the figure's element is draggable, it consumes the
 * trigger event and selects the element when it supports selection. It then packs the element's
 * drag name, name, icon and origin, together with the legend's diagram address, into a
 * transferable.
 */
package app.priromex;

import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.event.InputEvent;

import app.diagram.DragTransferable;
import app.diagram.DraggableItem;
import app.selection.SelectionSupport;
import app.tracking.ActionTracker;
import app.workitem.transit.DiagramAddressHolder;

class LegendDragGestureListener implements DragGestureListener {
	final PriroMexPanel panel;

	LegendDragGestureListener(PriroMexPanel priroMexPanel) {
		panel = priroMexPanel;
	}

	public void dragGestureRecognized(DragGestureEvent dge) {
		ActionTracker.record();

		// Recognizers are installed only on PriroMexFigure components, so this cast holds.
		PriroMexFigure figure = (PriroMexFigure) dge.getComponent();

		DraggableItem dragItem = figure.getElement();
		if (dragItem.isDraggable()) {
			InputEvent triggerEvent = dge.getTriggerEvent();
			// Consuming the press keeps other mouse handlers from acting on it as well.
			triggerEvent.consume();
			if (dragItem instanceof SelectionSupport) {
				SelectionSupport.select((SelectionSupport) dragItem);
			}
			String lifelineName;
			// Only elements that carry a drag name supply one; for any other element the
			// transferable gets null.
			if (dragItem instanceof NamedDraggable) {
				lifelineName = ((NamedDraggable) dragItem).getDragName();
			} else {
				lifelineName = null;
			}
			DiagramAddressHolder holder = figure.getLegend().getAddressHolder();
			DragTransferable transferable = new DragTransferable(lifelineName, dragItem.getName(), dragItem.getIcon(),
					dragItem.getOrigin(), holder.getAddress());
			// With a null cursor, the drag source picks its default drag cursor.
			dge.startDrag(null, transferable);
		}
	}
}
