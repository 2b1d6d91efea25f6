/*
 * Runnable that sets the editor's vertical scroll bar to a saved position, or to 0 when none was
 * saved.
 */
package app.form;

import javax.swing.JScrollBar;

class ScrollRestorer implements Runnable {
	final Integer scrollValue;
	final WorkItemFormEditor owner;
	ScrollRestorer (WorkItemFormEditor formEditor, Integer scrollPos) {
		owner=formEditor;
		scrollValue=scrollPos;
	}
	public void run() {
		JScrollBar scrollbar = owner.scrollPane.getVerticalScrollBar();
		if (scrollbar!=null) scrollbar.setValue(scrollValue==null?0:scrollValue);
	}
}
