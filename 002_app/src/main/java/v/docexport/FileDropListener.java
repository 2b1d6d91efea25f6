/*
 * Drag-and-drop target for the template dialog's list. A drag is accepted only while the dialog is
 * enabled and the dragged text resolves to a file. A drop onto an unselected row assigns that file
 * to the row's element and then selects the row. The drop marker follows the pointer and is
 * cleared on exit or drop, and each resolution opens its own FileResolver and closes it in a
 * finally block.
 */
package v.docexport;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;

import app.files.FileContext;
import app.files.FileResolver;
import app.util.Logger2;

class FileDropListener implements DropTargetListener
{
	final TemplateSelectionDialog owner;
	
	FileDropListener(TemplateSelectionDialog owner) {
		this.owner = owner;
	}

	@Override
	public void dragEnter(DropTargetDragEvent event) {
		Transferable t = null;
		if (owner.isEnabled()) {
			t = event.getTransferable();
		}
		// Only string data is taken, and the text is treated as a path.
		if (t != null && t.isDataFlavorSupported(DataFlavor.stringFlavor)) {
			try {
				String path = (String)t.getTransferData(DataFlavor.stringFlavor);
				FileResolver fc = FileResolver.open();
				try {
					if (fc.resolve(path) != null) {
						event.acceptDrag(DnDConstants.ACTION_COPY);
						// Returning skips the rejectDrag below; every other path, including a
						// logged exception, rejects the drag.
						return;
					}
				} finally {
					// The resolver is closed even when resolve throws.
					fc.close();
				}
			} catch(Exception e) {
				Logger2.logException(e);
			}
		}
		event.rejectDrag();
	}

	@Override
	public void dragExit(DropTargetEvent event)
	{
		owner.list.setDropLocation(null);
	}

	@Override
	public void dragOver(DropTargetDragEvent event)
	{
		owner.list.setDropLocation(event.getLocation());
	}

	@Override
	public void drop(DropTargetDropEvent event)
	{
		// Cleared first, so the marker goes away whether the drop is taken or not.
		owner.list.setDropLocation(null);
		if (!owner.isEnabled()) {
			return;
		}
		try {
			Transferable t = event.getTransferable();
			if (t != null && t.isDataFlavorSupported(DataFlavor.stringFlavor)) {
				String path = (String)t.getTransferData(DataFlavor.stringFlavor);
				FileResolver fc = FileResolver.open();
				try {
					FileContext dfc = fc.resolve(path);
					if (dfc != null) {
						int index = owner.list.locationToIndex(event.getLocation());
						// An index of -1 from locationToIndex, or a row that is already selected,
						// leads to rejectDrop.
						if (index >= 0 && !owner.list.isSelectedIndex(index)) {
							ElementWrapper wrapper = owner.scrollPane.getElementAt(index);
							owner.assignFile(dfc, wrapper.element, wrapper.path);
							// After the file is assigned, the row is no longer marked as missing.
							wrapper.setMissing(false);
							event.acceptDrop(DnDConstants.ACTION_COPY);
							event.dropComplete(true);
							owner.list.setSelectedIndex(index);
							return;
						}
					}
				} finally {
					fc.close();
				}
			}
		} catch(Exception e) {
			Logger2.logException(e);
		}
		event.rejectDrop();
	}

	@Override
	public void dropActionChanged(DropTargetDragEvent event)
	{
	}
}
