/*
 * Gives a generalization set a live list view of its members, backed by the element's
 * "generalizations" collection, which is made only when the first member is added. Adding through
 * the view also points the member back at this set and clears its pending set, so the member and
 * the set agree on where it belongs.
 */
package app.model;

import java.util.AbstractList;

import alvotor.metamodel.ModelContext;
import app.workitem.transit.DescribedElement;
import app.workitem.transit.ElementCollection;

/** A set of generalizations of one general classifier, shown together (its "generalizations"). */
public class GeneralizationSet extends DescribedElement {
    public static final String GENERALIZATIONS = "generalizations";

    public GeneralizationSet(ModelContext context) {
        super(context);
    }

    /** Its members: a generalization added joins the set. */
    public java.util.List<Generalization> getMembers() {
        // Each call returns a new view over the stored collection, so reads see later changes;
        // size reports 0 while no collection exists yet.
        return new AbstractList<Generalization>() {
            @Override
            public Generalization get(int index) {
                return (Generalization) collection(false).getMetaModelElementAt(index);
            }

            @Override
            public int size() {
                ElementCollection members = collection(false);
                return members == null ? 0 : members.size();
            }

            @Override
            public void add(int index, Generalization member) {
                // The index is not used: the member is appended at the end of the collection.
                collection(true).addMetaModelElement(member);
                member.setGeneralizationSet(GeneralizationSet.this);
                member.setPendingGeneralizationSet(null);
            }
        };
    }

    private ElementCollection collection(boolean create) {
        return getModelPropertyAsMetaModelElementCollection(GENERALIZATIONS, create);
    }
}
