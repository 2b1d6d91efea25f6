package app.model;

import alvotor.metamodel.ModelContext;
import app.workitem.transit.ConnectableElement;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelElement2;

/**
 * A start event of a business process ("BPStartEvent"). What starts it is an element of its own that the
 * event holds as a part ("triggerType": a "BPMessageTrigger", "BPTimerTrigger" ...).
 */
public class StartEvent extends ConnectableElement {

    public static final String TRIGGER_TYPE = "triggerType";

    public StartEvent(ModelContext context) {
        super(context);
    }

    public ModelElement2 getSubtype() {
        return getModelPropertyAsMetaModelElement(TRIGGER_TYPE);
    }

    public void setSubtype(ModelElement2 kind) {
        setModelPropertyAsMetaModelElement(TRIGGER_TYPE, kind);
    }

    /** The proxy of the kind, which tells its type; null when there is none. */
    public MetaModelProxy getSubtypeModel() {
        ModelElement2 kind = getSubtype();
        return kind == null ? null : kind.getMetaModelProxy();
    }
}
