package app.diagram.element;

/** The shape of a technology collaboration, shown as a box or as its symbol (see OptionItem); saved with it. */
public class CollaborationItem extends OptionItem {

    public static final String SHAPE_TYPE = "AlvoTorTechnologyCollaboration";

    public CollaborationItem() {
        super(SHAPE_TYPE);
    }
}
