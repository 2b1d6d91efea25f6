package app.hierarchy;

import java.util.HashSet;
import java.util.Set;

import app.model.ClassifierElement;
import app.model.GeneralizableElement;
import app.model.Generalization;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ReferencedByList;

/** What generalizations make of their elements: which element derives from which. */
public final class InheritanceUtil {

    private InheritanceUtil() {
    }

    /**
     * Whether the specific element is the general one or reaches it through the generalizations
     * that go from it (and from its generals in turn).
     */
    public static boolean isDerivedFrom(GeneralizableElement specific, GeneralizableElement general) {
        return reaches(specific, general, new HashSet<>());
    }

    /** Whether the element derives from the root classifier (as isDerivedFrom). */
    public static boolean isDerivedFromRoot(GeneralizableElement element, ClassifierElement root) {
        return isDerivedFrom(element, root);
    }

    private static boolean reaches(ModelElement2 from, ModelElement2 general, Set<ModelElement2> seen) {
        if (from == general) {
            return true;
        }
        if (!seen.add(from)) {
            return false;
        }
        for (ReferencedByList referencedBy : from.toReferencedByArray()) {
            if (Generalization.FROM.equals(referencedBy.getPropertyName()) && referencedBy.getOwner() instanceof Generalization
                    && !referencedBy.getOwner().isDeleted()) {
                ModelElement2 next = ((Generalization) referencedBy.getOwner()).getToModelElement();
                if (next != null && reaches(next, general, seen)) {
                    return true;
                }
            }
        }
        return false;
    }
}
