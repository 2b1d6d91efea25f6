/*
 * Exposes a baggage element schema model element through IBaggageElementSchema by forwarding each
 * call to the wrapped element and passing returned model elements through the inherited wrap
 * method. Its property schemas sit in a separate container held by the element. Adding asks for
 * that container with true. Removal, counting, indexed reads, iteration and array conversion ask
 * with false and treat a missing container as empty. Tagged values and the shape reference id are
 * plain pass-throughs to the element.
 */
package app.model.impl;

import app.project.EmptyIterator;
import app.workitem.transit.BaggageElementSchemaElement;
import app.workitem.transit.BaggagePropertySchemaContainerElement;
import app.workitem.transit.MetaModelElementContainer;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.TaggedValueContainerModel;
import com.vp.plugin.model.IBaggageElementSchema;
import com.vp.plugin.model.IBaggagePropertySchema;
import com.vp.plugin.model.ITaggedValueContainer;

import java.util.Iterator;

/**
 * Wraps a BaggageElementSchemaElement. The constructor casts, so passing any other ModelElement2
 * type throws ClassCastException. Every setter calls checkWritable before it writes.
 */
public class BaggageElementSchemaImpl extends ModelElementWrapper implements IBaggageElementSchema {
    
    protected final BaggageElementSchemaElement element;
    
    public BaggageElementSchemaImpl(ModelElement2 element) {
        this.element = (BaggageElementSchemaElement) element;
    }
    
    @Override
    public ModelElement2 getModelElement() {
        return this.element;
    }
    
    @Override
    public void setTaggedValues(ITaggedValueContainer container) {
        checkWritable();
        if (container != null) {
            // The container must be a TaggedValueContainerImpl, since its model field is read
            // after the cast; any other ITaggedValueContainer throws ClassCastException, and the
            // model, not the wrapper, is stored.
            element.setTaggedValueContainer(((TaggedValueContainerImpl) container).model);
        }
        else {
            // The cast gives null a static type, so the call resolves to the overload taking a
            // TaggedValueContainerModel and clears the element's container.
            element.setTaggedValueContainer((TaggedValueContainerModel) null);
        }
    }
    
    @Override
    public ITaggedValueContainer getTaggedValues() {
        // The cast assumes wrap returns an ITaggedValueContainer for the element's tagged value
        // container model.
        return (ITaggedValueContainer) wrap(element.getTaggedValueContainer());
    }
    
    public void setShapeRefId(String shapeRefId) {
        checkWritable();
        element.setShapeRefId(shapeRefId);
    }
    
    public String getShapeRefId() {
        return element.getShapeRefId();
    }
    
    /**
     * The schema must be a ModelElementWrapper, because its underlying model element is what the
     * container stores.
     */
    public void addPropertySchema(IBaggagePropertySchema schema) {
        checkWritable();
        // true: the container is created when it does not exist yet
        element.getPropertySchemaContainer(true).addMetaModelElement(((ModelElementWrapper) schema).getModelElement());
    }
    
    public void removePropertySchema(IBaggagePropertySchema schema) {
        checkWritable();
        // Asking with false avoids creating a container just to remove from it; with no container
        // there is nothing to remove, so the method returns quietly.
        BaggagePropertySchemaContainerElement container = element.getPropertySchemaContainer(false);
        if (container == null) { return; }
        container.removeMetaModelElement(((ModelElementWrapper) schema).getModelElement());
    }
    
    public IBaggagePropertySchema getPropertySchemaByIndex(int index) {
        // false, like the count, iterator and array methods, so reading by index never creates the
        // container; with no container any index is out of range.
        BaggagePropertySchemaContainerElement container = element.getPropertySchemaContainer(false);
        if (container == null) { throw new IndexOutOfBoundsException("Index: " + index + ", Size: 0"); }
        return (IBaggagePropertySchema) wrap(container.getMetaModelElementAt(index));
    }
    
    public void removePropertySchemaByIndex(int index) {
        // The lookup runs first and removal is then by identity, so with no container this throws
        // IndexOutOfBoundsException before checkWritable runs inside removePropertySchema.
        removePropertySchema(getPropertySchemaByIndex(index));
    }
    
    public int propertySchemaCount() {
        MetaModelElementContainer container = element.getPropertySchemaContainer(false);
        return container == null ? 0 : container.metaModelElementCount();
    }
    
    public Iterator propertySchemaIterator() {
        MetaModelElementContainer container = element.getPropertySchemaContainer(false);
        return container == null ? EmptyIterator.INSTANCE : new IteratorWrapper(container.metaModelElementIterator());
    }
    
    public IBaggagePropertySchema[] toPropertySchemaArray() {
        MetaModelElementContainer container = element.getPropertySchemaContainer(false);
        // With no container this returns null rather than an empty array, while
        // propertySchemaCount returns 0 in the same case, so callers must check for null.
        if (container == null) { return null; }
        ModelElement2[] children = container.toMetaModelElementArray();
        if (children == null) { return null; }
        IBaggagePropertySchema[] array = new IBaggagePropertySchema[children.length];
        // Children are wrapped one for one in container order; three children give a three-entry
        // array.
        for (int i = 0; i < array.length; i++) {
            array[i] = (IBaggagePropertySchema) wrap(children[i]);
        }
        return array;
    }
}
