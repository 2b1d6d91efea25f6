/*
 * For each of the three ListDataListener events, whatever its index range, calls clearHover on the
 * RolloverIconList given at construction.
 */
package app.checktree;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

class ListChangeListener implements ListDataListener {
	final RolloverIconList list;
	ListChangeListener(RolloverIconList list) {
		this.list = list;
	}
	public void intervalAdded(ListDataEvent e) {
		list.clearHover();
	}
	public void intervalRemoved(ListDataEvent e) {
		list.clearHover();
	}
	public void contentsChanged(ListDataEvent e) {
		list.clearHover();
	}
}
