package app.baggage;

import app.workitem.transit.ModelElement2;

/** A read-only holder of two {@link ModelElement2} nodes. */
class BaggagePair {
    public final ModelElement2 first;
    public final ModelElement2 second;

    /**
     * No equals or hashCode, so collections compare pairs by identity.
     */
    public BaggagePair(ModelElement2 first, ModelElement2 second) {
        this.first = first;
        this.second = second;
    }
}
