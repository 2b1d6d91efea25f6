package app.diagram.element;

/** The shape of a constraint, a kind of requirement: it shows as a box or a symbol like one. */
public class ConstraintElement extends RequirementElement {

    public static final String SHAPE_TYPE = "AlvoTorConstraint";

    public ConstraintElement() {
        super(SHAPE_TYPE);
    }
}
