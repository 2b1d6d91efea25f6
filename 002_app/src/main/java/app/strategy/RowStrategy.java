package app.strategy;

import app.lookup.ModelLookup;
import app.workitem.transit.ModelElement2;

/**
 * Match by classifier (kind 4): the element is joined to the types of its properties (the
 * "type" of each element it contains, as an attribute's class).
 */
public class RowStrategy extends MatrixStrategy {

    public RowStrategy(ModelLookup lookup) {
    }

    @Override
    protected void relate(ModelElement2 element, CellLinker linker) {
        for (ModelElement2 property : element.toChildrenArray()) {
            relateProperty(property, "type", linker);
        }
    }
}
