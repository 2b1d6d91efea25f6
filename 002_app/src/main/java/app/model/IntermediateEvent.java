package app.model;

import alvotor.metamodel.ModelContext;
import app.workitem.transit.ConnectableElement;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelElement2;

/**
 * An intermediate event of a business process ("BPIntermediateEvent"). What it waits for is an
 * element of its own that the event holds as a part ("triggerType": a "BPMessageTrigger", "BPLinkTrigger" ...).
 */
public class IntermediateEvent extends ConnectableElement {

    public static final String TRIGGER_TYPE = "triggerType";

    public IntermediateEvent(ModelContext context) {
        super(context);
    }

    public ModelElement2 getTrigger() {
        return getModelPropertyAsMetaModelElement(TRIGGER_TYPE);
    }

    public void setTrigger(ModelElement2 kind) {
        setModelPropertyAsMetaModelElement(TRIGGER_TYPE, kind);
    }

    /** The proxy of the kind, which tells its type; null when there is none. */
    public MetaModelProxy getTriggerModel() {
        ModelElement2 kind = getTrigger();
        return kind == null ? null : kind.getMetaModelProxy();
    }
}
