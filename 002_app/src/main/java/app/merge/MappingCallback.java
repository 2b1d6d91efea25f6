package app.merge;

import app.workitem.transit.ModelElement2;

/** Told of each element of the merged project that maps onto one of the project's own: the references to it move to that one. */
class MappingCallback {
    private final ModelMerger merger;

    MappingCallback(ModelMerger merger) {
        this.merger = merger;
    }

    void mapped(ModelElement2 source, ModelElement2 target) {
        if (source != target) {
            merger.redirectReferences(source, target);
        }
    }
}
