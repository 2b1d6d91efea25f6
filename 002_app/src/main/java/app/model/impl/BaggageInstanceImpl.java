/*
 * Exposes a baggage instance through IBaggageInstance by forwarding a code and an instance id to
 * the wrapped element, and each setter calls the inherited checkWritable first.
 */
package app.model.impl;

import app.workitem.transit.BaggageInstanceElement;
import app.workitem.transit.ModelElement2;
import com.vp.plugin.model.IBaggageInstance;

public class BaggageInstanceImpl extends ModelElementWrapper implements IBaggageInstance {
    
    protected final BaggageInstanceElement element;
    
    public BaggageInstanceImpl(ModelElement2 element) {
        // Any other ModelElement2 type fails this cast with ClassCastException at construction.
        this.element = (BaggageInstanceElement) element;
    }
    
    @Override
    public ModelElement2 getModelElement() {
        return this.element;
    }
    
    public void setCode(String code) {
        checkWritable();
        element.setCode(code);
    }
    
    public String getCode() {
        return element.getCode();
    }
    
    public void setInstanceId(String instanceId) {
        checkWritable();
        element.setInstanceId(instanceId);
    }
    
    public String getInstanceId() {
        return element.getInstanceId();
    }
}
