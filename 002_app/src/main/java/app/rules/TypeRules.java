package app.rules;

import app.hierarchy.InheritanceUtil;
import app.model.GeneralizableElement;
import app.relations.RelationKind;
import app.workitem.transit.ModelElement3;

/** Which relationships two typed model elements may have. */
public final class TypeRules {

    private TypeRules() {
    }

    /** Whether a generalization from the specific element to the general one closes a cycle. */
    public static boolean isCircular(ModelElement3 specific, ModelElement3 general) {
        if (specific instanceof GeneralizableElement && general instanceof GeneralizableElement) {
            return InheritanceUtil.isDerivedFrom((GeneralizableElement) general, (GeneralizableElement) specific);
        }
        return specific == general;
    }

    /**
     * Whether the relationship of the kind may go from the one element to the other: a
     * generalization joins elements of one model type (and, where both extend a base type, of one base type).
     */
    public static boolean isAllowed(ModelElement3 from, ModelElement3 to, RelationKind kind) {
        if (kind == RelationKind.GENERALIZATION) {
            if (!from.getModelType().equals(to.getModelType())) {
                return false;
            }
            return from.getBaseType() == null || to.getBaseType() == null || from.getBaseType().equals(to.getBaseType());
        }
        return true;
    }
}
