package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * An instance a transformation rule side has made ("BaggageInstance"): the id shared by the
 * elements of the instance ("instanceId") and its code ("code").
 */
public class BaggageInstanceElement extends DescribedElement {

    public BaggageInstanceElement(ModelContext context) {
        super(context);
    }

    public String getInstanceId() {
        return getModelPropertyAsString("instanceId");
    }

    public void setInstanceId(String instanceId) {
        setModelPropertyAsString("instanceId", instanceId);
    }

    public String getCode() {
        return getModelPropertyAsString("code");
    }

    public void setCode(String code) {
        setModelPropertyAsString("code", code);
    }
}
