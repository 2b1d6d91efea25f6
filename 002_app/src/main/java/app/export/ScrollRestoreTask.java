/*
 * Sets the list panel's viewport back to a saved view position; refresh queues it on the event
 * thread after rebuilding.
 */
package app.export;

import java.awt.Point;

class ScrollRestoreTask implements Runnable {
	final WorkItemListPanel panel;
	final Point point;

	ScrollRestoreTask(WorkItemListPanel panel, Point point) {
		this.panel = panel;
		this.point = point;
	}

	public void run() {
		panel.scrollPane.getViewport().setViewPosition(point);
	}
}
