package app.diagram;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

import javax.swing.Icon;

/**
 * What a palette entry dragged onto a diagram carries for the drop: the entry's origin (the shape
 * type to place) and the address of the style the shape is drawn in (a legend's; may be null). As
 * text it gives the origin. The entry's name and icon and the name the new shape would take are
 * given as the drag starts, for the drag image.
 */
public class DragTransferable implements Transferable {
    public static final DataFlavor FLAVOR = new DataFlavor(DragTransferable.class, "Diagram palette entry");

    private final String origin;
    private final String styleAddress;

    public DragTransferable(String shapeName, String name, Icon icon, String origin, String styleAddress) {
        this.origin = origin;
        this.styleAddress = styleAddress;
    }

    public String getOrigin() {
        return origin;
    }

    public String getStyleAddress() {
        return styleAddress;
    }

    public DataFlavor[] getTransferDataFlavors() {
        return new DataFlavor[] {FLAVOR, DataFlavor.stringFlavor};
    }

    public boolean isDataFlavorSupported(DataFlavor flavor) {
        return FLAVOR.equals(flavor) || DataFlavor.stringFlavor.equals(flavor);
    }

    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
        if (FLAVOR.equals(flavor)) {
            return this;
        }
        if (DataFlavor.stringFlavor.equals(flavor)) {
            return origin;
        }
        throw new UnsupportedFlavorException(flavor);
    }
}
