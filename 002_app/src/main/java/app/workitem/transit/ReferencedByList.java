package app.workitem.transit;

import java.util.ArrayList;
import java.util.List;

/**
 * One referring property (an element and a property name) as its targets see it. The referrer
 * gets it from a reference factory and hands it to each target it points at; a target keeps it
 * as a back link, and when the target is deleted it drops itself from that property.
 */
public class ReferencedByList {

    private final TicketedElement owner;
    private final String propertyName;
    private final boolean collection;
    private final List<ModelElement2> targets = new ArrayList<>();

    public ReferencedByList(TicketedElement owner, String propertyName, boolean collection) {
        this.owner = owner;
        this.propertyName = propertyName;
        this.collection = collection;
        owner.r_addOwnReferencedBy(this);
    }

    public TicketedElement getOwner() {
        return owner;
    }

    public String getPropertyName() {
        return propertyName;
    }

    /** Whether the referring property holds a collection of elements (else one element). */
    public boolean isCollection() {
        return collection;
    }

    /** The referring property now points at the element instead (a merge found its counterpart): the element keeps this back link. */
    public void moved(ModelElement2 target) {
        if (target instanceof TicketedElement) {
            ((TicketedElement) target).addReferencedBy(this);
        } else {
            r_targetAdded(target);
        }
    }

    void r_targetAdded(ModelElement2 target) {
        if (!targets.contains(target)) {
            targets.add(target);
        }
    }

    void r_targetRemoved(ModelElement2 target) {
        targets.remove(target);
    }

    ModelElement2[] r_getTargets() {
        return targets.toArray(new ModelElement2[0]);
    }

    /** The target is going away: the referring property lets go of it. */
    void r_removeReference(ModelElement2 target) {
        if (collection) {
            ElementCollection values = owner.getModelPropertyAsMetaModelElementCollection(propertyName, false);
            if (values == null) {
                values = owner.getModelPropertyAsCompositeMetaModelElementCollection(propertyName, false);
            }
            if (values != null) {
                values.removeMetaModelElement(target);
            }
        } else if (!owner.setModelPropertyAsMetaModelElement(propertyName, null)) {
            owner.setModelPropertyAsCompositeMetaModelElement(propertyName, null);
        }
        target.removeReferencedBy(this);
    }

    /**
     * An undeleted target: the referring property points at it again. A list that kept it (its
     * owner was deleted first in the same delete, so only this back link was dropped) keeps it once.
     */
    public void r_restoreReference(ModelElement2 target) {
        if (collection) {
            ElementCollection values = owner.getModelPropertyAsMetaModelElementCollection(propertyName, false);
            if (values == null) {
                values = owner.getModelPropertyAsCompositeMetaModelElementCollection(propertyName, false);
            }
            if (values == null) {
                values = owner.getModelPropertyAsMetaModelElementCollection(propertyName, true);
            }
            if (values != null && !values.containsMetaModelElement(target)) {
                values.addMetaModelElement(target);
            }
        } else if (!owner.setModelPropertyAsMetaModelElement(propertyName, target)) {
            owner.setModelPropertyAsCompositeMetaModelElement(propertyName, target);
        }
    }
}
