package app.workitem.transit;

import alvotor.metamodel.ModelContext;
import alvotor.metamodel.RelationshipDefinition;
import alvotor.metamodel.RelationshipRule;

/**
 * An access relationship ("AlvoTorAccess"). Its properties are those its descriptor declares,
 * kept by DescribedElement.
 */
public class AlvoTorAccessType extends DescribedElement {

    public AlvoTorAccessType(ModelContext context) {
        super(context);
    }

    /** The kind of access, the value the access type's labels name ("accessType"). */
    public int getAccessValue() {
        return getModelPropertyAsInt("accessType");
    }

    /** Whether the access both reads and writes ("readWrite"). */
    public void setWritable(boolean writable) {
        setModelPropertyAsBoolean("readWrite", writable);
    }

    public boolean isReadWrite() {
        return getModelPropertyAsBoolean("readWrite");
    }

    /** Whether the access has no direction ("undirected"). */
    public boolean isUndirected() {
        return getModelPropertyAsBoolean("undirected");
    }

    /** The access rules of the metamodel ("AlvoTorAccess"). */
    private static RelationshipRule[] rules() {
        ModelContext context = ModelRegistry.getInstance().getContext("AlvoTorAccess");
        return context instanceof RelationshipDefinition ? ((RelationshipDefinition) context).getRules() : new RelationshipRule[0];
    }

    /** Whether an access may join the element: its type stands at an end of an allowed rule. */
    public static boolean allowsAccess(ModelElement2 element) {
        String type = element.getModelType();
        for (RelationshipRule rule : rules()) {
            if (rule.isAllowed() && (type.equals(rule.getSource()) || type.equals(rule.getTarget()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether an access may go from the source to the target element: an allowed rule names their
     * types, and no rule rules the pair out; an undirected access may also go the other way (the
     * access views pass the kind of access, 1, which the rules do not tell apart).
     */
    public static boolean isCompatible(int accessKind, ModelElement2 source, ModelElement2 target, boolean undirected) {
        return allows(source.getModelType(), target.getModelType())
                || undirected && allows(target.getModelType(), source.getModelType());
    }

    private static boolean allows(String source, String target) {
        boolean allowed = false;
        for (RelationshipRule rule : rules()) {
            if (source.equals(rule.getSource()) && target.equals(rule.getTarget())) {
                if (!rule.isAllowed()) {
                    return false;
                }
                allowed = true;
            }
        }
        return allowed;
    }
}
