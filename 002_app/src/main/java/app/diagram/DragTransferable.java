package app.diagram;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

import javax.swing.Icon;

/**
 * What a palette entry dragged onto a diagram carries: the entry's name, icon and origin, the
 * name the new shape takes (may be null) and the address of the style it is drawn in. As text it
 * gives the origin.
 */
public class DragTransferable implements Transferable {
    public static final DataFlavor FLAVOR = new DataFlavor(DragTransferable.class, "Diagram palette entry");

    private final String shapeName;
    private final String name;
    private final Icon icon;
    private final String origin;
    private final String styleAddress;

    public DragTransferable(String shapeName, String name, Icon icon, String origin, String styleAddress) {
        this.shapeName = shapeName;
        this.name = name;
        this.icon = icon;
        this.origin = origin;
        this.styleAddress = styleAddress;
    }

    public String getShapeName() {
        return shapeName;
    }

    public String getName() {
        return name;
    }

    public Icon getIcon() {
        return icon;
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
