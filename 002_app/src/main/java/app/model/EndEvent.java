package app.model;

import alvotor.metamodel.ModelContext;
import app.workitem.transit.ConnectableElement;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelElement2;

/**
 * An end event of a business process ("BPEndEvent"). What it ends with is an element of its own that
 * the event holds as a part ("resultType": a "BPMessageResult", "BPTerminateResult" ...).
 */
public class EndEvent extends ConnectableElement {

    public static final String RESULT_TYPE = "resultType";

    public EndEvent(ModelContext context) {
        super(context);
    }

    public ModelElement2 getSubtype() {
        return getModelPropertyAsMetaModelElement(RESULT_TYPE);
    }

    public void setSubtype(ModelElement2 kind) {
        setModelPropertyAsMetaModelElement(RESULT_TYPE, kind);
    }

    /** The proxy of the kind, which tells its type; null when there is none. */
    public MetaModelProxy getSubtypeModel() {
        ModelElement2 kind = getSubtype();
        return kind == null ? null : kind.getMetaModelProxy();
    }
}
