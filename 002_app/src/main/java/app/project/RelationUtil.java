package app.project;

import java.util.ArrayList;
import java.util.List;

import app.workitem.transit.ElementCollection;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.TicketedElement;
import app.workitem.transit.ReferencedByList;

/**
 * What refers to an element: the elements whose properties hold it, read from its back links; and
 * the transit relations between an element and the elements made from it, kept in the source's
 * "transitTargets" with a back link on each target.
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

    /**
     * Records that the target was made from the source, once; the views of the two ends are not
     * needed for that, and a transient relation is kept like any other.
     */
    public static void link(ModelElement2 source, Object sourceView, ModelElement2 target, Object targetView, boolean isTransient) {
        ElementCollection targets = source.getModelPropertyAsMetaModelElementCollection(TicketedElement.TRANSIT_TARGETS, true);
        if (!targets.containsMetaModelElement(target)) {
            targets.addMetaModelElement(target);
        }
    }

    /** Records that the target was made from the source, as link does for a lasting relation. */
    public static void relate(ModelElement2 source, Object sourceView, ModelElement2 target, Object targetView) {
        link(source, sourceView, target, targetView, false);
    }

    /** The elements the element was made from, one holder each. */
    public static ElementHolder[] getIncomingRelations(ModelElement2 element) {
        List<ElementHolder> result = new ArrayList<>();
        for (ReferencedByList referencedBy : element.toReferencedByArray()) {
            if (TicketedElement.TRANSIT_TARGETS.equals(referencedBy.getPropertyName()) && !referencedBy.getOwner().isDeleted()) {
                result.add(new ElementHolder(referencedBy.getOwner()));
            }
        }
        return result.toArray(new ElementHolder[0]);
    }

    /** The elements made from the element, one holder each, in the order they were made. */
    public static ElementHolder[] getOutgoingRelations(ModelElement2 element) {
        List<ElementHolder> result = new ArrayList<>();
        ElementCollection targets = element.getModelPropertyAsMetaModelElementCollection(TicketedElement.TRANSIT_TARGETS, false);
        if (targets != null) {
            for (ModelElement2 target : targets.toMetaModelElementArray()) {
                result.add(new ElementHolder(target));
            }
        }
        return result.toArray(new ElementHolder[0]);
    }

    /**
     * The element's transit relations both ways: first the elements made from it, in the order they
     * were made, then those it was made from.
     */
    public static ModelReferenceHolder[] getRelations(ModelElement2 element) {
        List<ModelReferenceHolder> result = new ArrayList<>();
        for (ElementHolder target : getOutgoingRelations(element)) {
            result.add(new ModelReferenceHolder(target.getElement(), true));
        }
        for (ElementHolder source : getIncomingRelations(element)) {
            result.add(new ModelReferenceHolder(source.getElement(), false));
        }
        return result.toArray(new ModelReferenceHolder[0]);
    }

    /** Records that the target was made from the source (as link: once, the views not needed). */
    public static void addRelation(ModelElement2 source, Object sourceView, ModelElement2 target, Object targetView, boolean isTransient) {
        link(source, sourceView, target, targetView, isTransient);
    }

    /**
     * The elements made from the element (its transit targets), each with a shape that shows it on
     * a diagram of the element's project, once per shape; a target that no diagram shows is held
     * alone.
     */
    public static ElementHolder[] getHolders(ModelElement2 element) {
        List<ElementHolder> result = new ArrayList<>();
        app.diagram.DiagramHolder diagrams = element.getModelRepository() == null ? null : element.getModelRepository().getDiagramHolder();
        for (ElementHolder target : getOutgoingRelations(element)) {
            boolean shown = false;
            for (app.diagram.Diagram diagram : diagrams == null ? new app.diagram.Diagram[0] : diagrams.getDiagrams()) {
                for (app.diagram.DiagramElement2 shape : diagram.getDiagramElements()) {
                    if (shape.getModelElement() == target.getElement()) {
                        result.add(new ElementHolder(target.getElement(), shape));
                        shown = true;
                    }
                }
            }
            if (!shown) {
                result.add(target);
            }
        }
        return result.toArray(new ElementHolder[0]);
    }

    /** The elements the element is related to by transit, both ways, as getRelations gives them. */
    public static ElementHolder[] getElementHolders(ModelElement2 element) {
        return getRelations(element);
    }
}
