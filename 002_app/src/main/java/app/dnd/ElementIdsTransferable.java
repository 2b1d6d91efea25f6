package app.dnd;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

/**
 * The model elements a drag carries, by their ids: as the id array (ELEMENT_IDS_FLAVOR) for a drop
 * target of the program, and as text, one id a line, for any other.
 */
public class ElementIdsTransferable implements Transferable {

    public static final DataFlavor ELEMENT_IDS_FLAVOR = new DataFlavor(String[].class, "Element Ids");

    private final String[] ids;

    public ElementIdsTransferable(String[] ids) {
        this.ids = ids.clone();
    }

    @Override
    public DataFlavor[] getTransferDataFlavors() {
        return new DataFlavor[] {ELEMENT_IDS_FLAVOR, DataFlavor.stringFlavor};
    }

    @Override
    public boolean isDataFlavorSupported(DataFlavor flavor) {
        return ELEMENT_IDS_FLAVOR.equals(flavor) || DataFlavor.stringFlavor.equals(flavor);
    }

    @Override
    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
        if (ELEMENT_IDS_FLAVOR.equals(flavor)) {
            return ids.clone();
        }
        if (DataFlavor.stringFlavor.equals(flavor)) {
            return String.join("\n", ids);
        }
        throw new UnsupportedFlavorException(flavor);
    }
}
