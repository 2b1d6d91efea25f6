package app.workitem.transit;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

import alvotor.metamodel.ModelContext;

/**
 * A relationship between two model elements: the element it comes from ("from") and the one it
 * goes to ("to"); it carries the data every element carries (PmElementData). A relationship made only for a query (parent and child, say) has no context and
 * gives its ends itself.
 */
public abstract class ModelRelationship extends PmElementData implements RelationModel {

    public static final String FROM = "from";
    public static final String TO = "to";

    /** A relationship of no registered type, for a query. */
    protected ModelRelationship() {
        super(null);
    }

    protected ModelRelationship(ModelContext context) {
        super(context);
    }

    @Override
    public ModelElement2 getFromModelElement() {
        return getModelPropertyAsMetaModelElement(FROM);
    }

    @Override
    public ModelElement2 getToModelElement() {
        return getModelPropertyAsMetaModelElement(TO);
    }

    /**
     * The elements of the kind that name the element at their end ("from" or "to"), found by the
     * element's back links; deleted ones are left out.
     */
    @SuppressWarnings("unchecked")
    static <T> T[] referencing(ModelElement2 element, String end, Class<T> kind) {
        List<T> result = new ArrayList<>();
        for (ReferencedByList referencedBy : element.toReferencedByArray()) {
            if (end.equals(referencedBy.getPropertyName()) && kind.isInstance(referencedBy.getOwner())
                    && !referencedBy.getOwner().isDeleted()) {
                result.add(kind.cast(referencedBy.getOwner()));
            }
        }
        return result.toArray((T[]) Array.newInstance(kind, 0));
    }
}
