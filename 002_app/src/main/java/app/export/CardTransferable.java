/*
 * Wraps a card panel for drag and drop under a single flavor built from the LayoutPanel class with
 * the name "card".
 */
package app.export;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

class CardTransferable implements Transferable {
    private final LayoutPanel card;

    public CardTransferable(LayoutPanel p) {
        this.card = p;
    }

    public Object getTransferData(DataFlavor flavor)
            throws UnsupportedFlavorException, IOException {
        return card;
    }

    public DataFlavor[] getTransferDataFlavors() {
        DataFlavor[] flavors = new DataFlavor[1];
        flavors[0] = new DataFlavor(LayoutPanel.class, "card");
        return flavors;
    }

    /**
     * Support is decided by equality with a freshly built copy of that one flavor.
     */
    public boolean isDataFlavorSupported(DataFlavor flavor) {
        return flavor != null && getTransferDataFlavors()[0].equals(flavor);
    }

}
