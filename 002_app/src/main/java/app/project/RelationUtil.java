package app.project;

import java.util.ArrayList;
import java.util.List;

import app.workitem.transit.ModelElement2;
import app.workitem.transit.ReferencedByList;

/**
 * What refers to an element: the elements whose properties hold it, read from its back links.
 */
public final class RelationUtil {

    private RelationUtil() {
    }

    /** One holder for each element whose property refers to the element, in the order the references were made. */
    public static ElementHolder[] getReferrals(ModelElement2 element) {
        List<ElementHolder> result = new ArrayList<>();
        for (ReferencedByList referencedBy : element.toReferencedByArray()) {
            if (!referencedBy.getOwner().isDeleted()) {
                result.add(new ElementHolder(referencedBy.getOwner()));
            }
        }
        return result.toArray(new ElementHolder[0]);
    }
}
