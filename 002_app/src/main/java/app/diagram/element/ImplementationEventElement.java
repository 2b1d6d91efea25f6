package app.diagram.element;

/**
 * The shape of an implementation event: how it shows, set on the shape ("showOption": 2 as a box,
 * 3 as a symbol), or 0 to follow its diagram's option for implementation events; saved with it.
 */
public class ImplementationEventElement extends OptionItem {

    public static final String SHAPE_TYPE = "AlvoTorImplementationEvent";

    public ImplementationEventElement() {
        super(SHAPE_TYPE);
    }

    public int getShowOption() {
        return getOption();
    }

    public void setShowOption(int showOption) {
        setOption(showOption);
    }
}
