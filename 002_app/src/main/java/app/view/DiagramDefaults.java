package app.view;

/**
 * The diagram options a class diagram's generalizations follow: the generalization constraint
 * (1 gives each generalization its own set figure; otherwise the generalizations of one source
 * share one), read as 0 until set.
 */
public class DiagramDefaults extends app.diagram.DiagramDefaults {

    public int getGeneralizationConstraint() {
        return get("GeneralizationConstraint", Integer.class, 0);
    }
}
