package app.strategy;

import app.lookup.ModelLookup;
import app.workitem.transit.ModelElement2;

/**
 * Match by reference (kind 3): the element is joined to the elements that reference it (its
 * specification's "Reference" list); the other axis' pass gives the other direction.
 */
public class BaseStrategy extends MatrixStrategy {

    public BaseStrategy(ModelLookup lookup) {
    }

    @Override
    protected void relate(ModelElement2 element, CellLinker linker) {
        relateByReferences(element, linker);
    }
}
