package app.strategy;

import app.lookup.ModelLookup;
import app.project.Project;
import app.workitem.transit.ModelElement2;

/**
 * Match by dependency (kind 5): the element is joined to the elements it refers to in any
 * way: by any relationship, as a reference, as an element it contains or that contains it.
 */
public class PairStrategy extends MatrixStrategy {

    public PairStrategy(ModelLookup lookup, Project project, AxisItem[] rows, AxisItem[] columns) {
    }

    @Override
    protected void relate(ModelElement2 element, CellLinker linker) {
        relateByRelationships(element, linker);
        relateByReferences(element, linker);
        relateChildren(element, linker, false);
        if (element.getParent() != null) {
            linker.relate(element.getParent(), null);
        }
    }
}
