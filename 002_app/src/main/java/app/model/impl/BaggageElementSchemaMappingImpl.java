/*
 * Exposes a baggage element schema mapping through IBaggageElementSchemaMapping by forwarding to
 * the wrapped element, which holds a from id, a to id and an optional tagged value container.
 * Setters call the inherited checkWritable before writing, and getters read straight through.
 */
package app.model.impl;

import app.workitem.transit.BaggageElementSchemaMappingElement;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.TaggedValueContainerModel;
import com.vp.plugin.model.IBaggageElementSchemaMapping;
import com.vp.plugin.model.ITaggedValueContainer;

public class BaggageElementSchemaMappingImpl extends ModelElementWrapper implements IBaggageElementSchemaMapping {
    
    protected final BaggageElementSchemaMappingElement element;
    
    public BaggageElementSchemaMappingImpl(ModelElement2 element) {
        // The cast makes a ModelElement2 of any other type fail here with ClassCastException
        // rather than on first use.
        this.element = (BaggageElementSchemaMappingElement) element;
    }
    
    @Override
    public ModelElement2 getModelElement() {
        return this.element;
    }
    
    @Override
    public void setTaggedValues(ITaggedValueContainer container) {
        checkWritable();
        if (container != null) {
            // Only a TaggedValueContainerImpl is accepted, since its model field is read after the
            // cast; a null container clears the element's container instead.
            element.setTaggedValueContainer(((TaggedValueContainerImpl) container).model);
        }
        else {
            element.setTaggedValueContainer((TaggedValueContainerModel) null);
        }
    }
    
    @Override
    public ITaggedValueContainer getTaggedValues() {
        return (ITaggedValueContainer) wrap(element.getTaggedValueContainer());
    }
    
    public void setFromId(String fromId) {
        checkWritable();
        element.setFromId(fromId);
    }
    
    public String getFromId() {
        return element.getFromId();
    }
    
    public void setToId(String toId) {
        checkWritable();
        element.setToId(toId);
    }
    
    public String getToId() {
        return element.getToId();
    }
}
