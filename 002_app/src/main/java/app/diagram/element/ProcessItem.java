package app.diagram.element;

/** The shape of a technology process, shown as a box or as its symbol (see OptionItem); saved with it. */
public class ProcessItem extends OptionItem {

    public static final String SHAPE_TYPE = "AlvoTorTechnologyProcess";

    public ProcessItem() {
        super(SHAPE_TYPE);
    }
}
