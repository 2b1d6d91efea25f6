package app.diagram.element;

/** The shape of a technology interaction, shown as a box or as its symbol (see OptionItem); saved with it. */
public class InteractionItem extends OptionItem {

    public static final String SHAPE_TYPE = "AlvoTorTechnologyInteraction";

    public InteractionItem() {
        super(SHAPE_TYPE);
    }
}
