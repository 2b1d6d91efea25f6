package app.strategy;

import app.workitem.transit.ElementCollection;
import app.workitem.transit.MetaModelReference;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRelationship;
import app.workitem.transit.ReferencedByList;

/**
 * What makes a cell of the relationship matrix, one class per kind of matrix ("By:"): given an
 * axis element, it relates it, through the linker, to the elements that this kind joins it to.
 * The matrix runs it from both axes, so each kind needs to look one way only.
 */
public abstract class MatrixStrategy {

    /** Relates the element to the elements this kind of matrix joins it to. */
    public void attach(MetaModelReference element, CellLinker linker) {
        ModelElement2 model = element == null ? null : element.getMetaModelElement();
        if (model != null) {
            relate(model, linker);
        }
    }

    protected abstract void relate(ModelElement2 element, CellLinker linker);

    /** Whether the relationship passes the kind's filters. */
    protected boolean accepts(ModelElement2 relationship) {
        return true;
    }

    /** The elements the element's relationships join it to (both directions). */
    protected void relateByRelationships(ModelElement2 element, CellLinker linker) {
        for (ModelRelationship[] relationships : new ModelRelationship[][] { element.toFromRelationshipArray(),
                element.toToRelationshipArray() }) {
            for (ModelRelationship relationship : relationships) {
                if (accepts(relationship)) {
                    ModelElement2 from = relationship.getFromModelElement();
                    linker.relate(from == element ? relationship.getToModelElement() : from, relationship);
                }
            }
        }
        // a relationship that keeps no ends of its own (an architecture access, an imported web
        // diagram's flow) joins what its connector joins
        for (app.workitem.transit.ModelView view : element.toModelViewArray()) {
            app.diagram.DiagramElement2 shape = view.getDiagramElement();
            for (app.diagram.DeployedObject line : shape == null || shape.getDiagram() == null ? new app.diagram.DeployedObject[0] : shape.getDiagram().getConnectors()) {
                ModelElement2 relationship = line.getModelElement();
                app.diagram.DiagramElement2 other = line.getFrom() == shape ? line.getTo() : line.getTo() == shape ? line.getFrom() : null;
                if (other != null && relationship != null && (!(relationship instanceof ModelRelationship) || ((ModelRelationship) relationship).getFromModelElement() == null) && accepts(relationship)) {
                    linker.relate(other.getModelElement(), relationship);
                }
            }
        }
    }

    /** The elements that name the element in one of their properties (its "Reference" list). */
    protected static void relateByReferences(ModelElement2 element, CellLinker linker) {
        for (ReferencedByList referrer : element.toReferencedByArray()) {
            linker.relate(referrer.getOwner(), null);
        }
    }

    /** The element's children, and theirs where recursive. */
    protected static void relateChildren(ModelElement2 element, CellLinker linker, boolean recursive) {
        for (ModelElement2 child : element.toChildrenArray()) {
            linker.relate(child, null);
            if (recursive) {
                relateChildren(child, linker, true);
            }
        }
    }

    /** The elements the element's property names (one or a list). */
    protected static void relateProperty(ModelElement2 element, String property, CellLinker linker) {
        ModelElement2 single = element.getModelPropertyAsMetaModelElement(property);
        if (single != null) {
            linker.relate(single, null);
        }
        ElementCollection list = element.getModelPropertyAsMetaModelElementCollection(property, false);
        if (list != null) {
            for (ModelElement2 entry : list.toMetaModelElementArray()) {
                linker.relate(entry, null);
            }
        }
    }
}
