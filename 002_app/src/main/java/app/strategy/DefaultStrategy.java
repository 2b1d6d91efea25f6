package app.strategy;

import app.workitem.transit.ModelElement2;

/** A kind the matrix does not know: the element is joined by any of its relationships. */
public class DefaultStrategy extends MatrixStrategy {

    @Override
    protected void relate(ModelElement2 element, CellLinker linker) {
        relateByRelationships(element, linker);
    }
}
