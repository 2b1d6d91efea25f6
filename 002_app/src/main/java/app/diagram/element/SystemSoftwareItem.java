package app.diagram.element;

/** The shape of a system software, shown as a box or as its symbol (see OptionItem); saved with it. */
public class SystemSoftwareItem extends OptionItem {

    public static final String SHAPE_TYPE = "AlvoTorSystemSoftware";

    public SystemSoftwareItem() {
        super(SHAPE_TYPE);
    }
}
