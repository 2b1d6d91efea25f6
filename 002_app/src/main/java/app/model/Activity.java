package app.model;

import alvotor.metamodel.ModelContext;
import alvotor.metamodel.ReferenceDefinition;
import app.workitem.transit.ConnectableElement;
import app.workitem.transit.ElementCollection;

/**
 * The model of a pool of a business process ("BPPool"). Besides its own lanes on a diagram it may
 * take in further pools and lanes ("secondaryPools"); a RACI chart made from the diagram lists
 * them as rows of their own, each responsible for what the pool is.
 */
public class Activity extends ConnectableElement {

    public static final String MODEL_TYPE = "BPPool";
    public static final String SECONDARY_POOLS = "secondaryPools";

    public Activity(ModelContext context) {
        super(context);
    }

    public static ModelContext createContext() {
        ModelContext context = new ModelContext(Activity.class, MODEL_TYPE);
        context.addAttribute(new ReferenceDefinition(SECONDARY_POOLS, 6, "Secondary Pools", new String[] {MODEL_TYPE, "BPLane"}));
        return context;
    }

    /** The pools and lanes this pool takes in; null while it has none. */
    public ElementCollection getElementCollection() {
        return getModelPropertyAsMetaModelElementCollection(SECONDARY_POOLS, false);
    }
}
