package app.strategy;

import app.lookup.ModelLookup;
import app.workitem.transit.ModelElement2;

/** Match by transitor (kind 6): the element is joined to the elements it transits to. */
public class SingleStrategy extends MatrixStrategy {

    public SingleStrategy(ModelLookup lookup) {
    }

    @Override
    protected void relate(ModelElement2 element, CellLinker linker) {
        relateProperty(element, "transitTo", linker);
    }
}
