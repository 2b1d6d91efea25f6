package app.dnd;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

/**
 * Model elements dragged by their ids: within the program as the id array (ELEMENT_IDS), elsewhere
 * as text, one id a line.
 */
public class ElementIdsTransferable implements Transferable {

	/** The ids as a String[]; only readable within this program. */
	public static final DataFlavor ELEMENT_IDS = new DataFlavor(String[].class, "Model element ids");

	private final String[] ids;

	public ElementIdsTransferable(String[] ids) {
		this.ids = ids.clone();
	}

	public DataFlavor[] getTransferDataFlavors() {
		return new DataFlavor[] { ELEMENT_IDS, DataFlavor.stringFlavor };
	}

	public boolean isDataFlavorSupported(DataFlavor flavor) {
		return ELEMENT_IDS.equals(flavor) || DataFlavor.stringFlavor.equals(flavor);
	}

	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
		if (ELEMENT_IDS.equals(flavor)) return ids.clone();
		if (DataFlavor.stringFlavor.equals(flavor)) return String.join("\n", ids);
		throw new UnsupportedFlavorException(flavor);
	}
}
