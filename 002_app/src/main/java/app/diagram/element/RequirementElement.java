package app.diagram.element;

/**
 * The shape of a requirement: how it shows, set on the shape ("showOption": 2 as a box, 3 as a
 * symbol), or 0 to follow its diagram's option for requirements; saved with it.
 */
public class RequirementElement extends OptionItem {

    public static final String SHAPE_TYPE = "AlvoTorRequirement";

    public RequirementElement() {
        this(SHAPE_TYPE);
    }

    protected RequirementElement(String shapeType) {
        super(shapeType);
    }

    public int getShowOption() {
        return getOption();
    }

    public void setShowOption(int showOption) {
        setOption(showOption);
    }
}
