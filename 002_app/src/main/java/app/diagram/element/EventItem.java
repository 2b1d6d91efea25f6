package app.diagram.element;

/** The shape of a technology event, shown as a box or as its symbol (see OptionItem); saved with it. */
public class EventItem extends OptionItem {

    public static final String SHAPE_TYPE = "AlvoTorTechnologyEvent";

    public EventItem() {
        super(SHAPE_TYPE);
    }
}
