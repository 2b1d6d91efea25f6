package app.model;

import alvotor.metamodel.ModelContext;
import app.workitem.transit.ConnectableElement;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelElement2;

/**
 * A sub-process of a business process ("BPSubProcess"). Its kind is an element of its own that it
 * holds as a part ("activityType": a "BPEmbeddedSubProcess", "BPIndependentSubProcess" ...).
 */
public class SubProcess extends ConnectableElement {

    public static final String ACTIVITY_TYPE = "activityType";

    public SubProcess(ModelContext context) {
        super(context);
    }

    public ModelElement2 getActivityType() {
        return getModelPropertyAsMetaModelElement(ACTIVITY_TYPE);
    }

    public void setActivityType(ModelElement2 kind) {
        setModelPropertyAsMetaModelElement(ACTIVITY_TYPE, kind);
    }

    /** The proxy of the kind, which tells its type; null when there is none. */
    public MetaModelProxy getActivityTypeModel() {
        ModelElement2 kind = getActivityType();
        return kind == null ? null : kind.getMetaModelProxy();
    }
}
