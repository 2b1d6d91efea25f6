/*
 * Forwards press, drag and release to the resize handle. A release with a click count above one
 * opens the column width dialog on a new ColumnLayout built from the table model, and resets the
 * table when the dialog returns true.
 */
package app.grid;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import datatable.model.ColumnLayout;

class ResizeMouseListener extends MouseAdapter {
	final DataTableEditor table;
	final ColumnResizeHandle handle;
	
	ResizeMouseListener(ColumnResizeHandle handle, DataTableEditor table) {
		
		this.handle = handle;
		this.table = table;
	}
	
	@Override
	public void mousePressed(MouseEvent me) {
		handle.beginDrag(me);
	}
	
	@Override
	public void mouseReleased(MouseEvent me) {
		handle.endDrag(me);
		
		if (me.getClickCount() > 1) {
			ColumnLayout cl = new ColumnLayout(handle.table.model.getModel(), false);
			
			if (ColumnWidthDialog.showDialog(cl, handle.table)) {
				handle.table.reset();
			}
		}
	}
	@Override
	public void mouseDragged(MouseEvent me) {
		handle.dragTo(me);
	}
}
