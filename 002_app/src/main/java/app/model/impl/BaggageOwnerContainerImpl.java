/*
 * Exposes a container of baggage owners through IBaggageOwnerContainer, keeping the owners as
 * children of the wrapped element under the child type key "BaggageOwner". Lookup by index or
 * name, counting, iteration, array conversion and creation all pass that key to the element, and
 * each result goes through the inherited wrap method. Owners handed in must be ModelElementWrapper
 * instances, since their model elements are what the element removes or reorders. Mutating methods
 * run checkWritable directly or through the inherited addChild.
 */
package app.model.impl;

import app.workitem.transit.BaggageOwnerContainerElement;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.MetaModelElementList;
import com.vp.plugin.model.IBaggageOwner;
import com.vp.plugin.model.IBaggageOwnerContainer;

import java.util.Iterator;

public class BaggageOwnerContainerImpl extends ModelElementWrapper implements IBaggageOwnerContainer {
    
    protected final BaggageOwnerContainerElement element;
    
    public BaggageOwnerContainerImpl(ModelElement2 element) {
        this.element = (BaggageOwnerContainerElement) element;
    }
    
    @Override
    public ModelElement2 getModelElement() {
        return this.element;
    }
    
    public void addBaggageOwner(IBaggageOwner owner) {
        // This has no checkWritable call of its own; it goes through the inherited addChild.
        super.addChild(owner);
    }
    
    public void removeBaggageOwner(IBaggageOwner owner) {
        checkWritable();
        element.removeChild(((ModelElementWrapper) owner).getModelElement());
    }
    
    public IBaggageOwner getBaggageOwnerByIndex(int index) {
        return (IBaggageOwner) wrap(element.getChildAt("BaggageOwner", index));
    }
    
    public void removeBaggageOwnerByIndex(int index) {
        // checkWritable runs before the lookup here and again inside removeBaggageOwner.
        checkWritable();
        removeBaggageOwner(getBaggageOwnerByIndex(index));
    }
    
    public void reorderBaggageOwner(IBaggageOwner[] owners) {
        checkWritable();
        // The list holds the owners' model elements in array order and is handed to
        // reorderChildren; a null array gives an empty list instead of an exception.
        MetaModelElementList list = new MetaModelElementList();
        int count = owners == null ? 0 : owners.length;
        for (int i = 0; i < count; i++) {
            list.addMetaModelElement(((ModelElementWrapper) owners[i]).getModelElement());
        }
        element.reorderChildren(list);
    }
    
    public int baggageOwnerCount() {
        return element.childrenCount("BaggageOwner");
    }
    
    public Iterator baggageOwnerIterator() {
        return new IteratorWrapper(element.childIterator("BaggageOwner"));
    }
    
    public IBaggageOwner[] toBaggageOwnerArray() {
        ModelElement2[] children = element.toChildrenArray("BaggageOwner");
        // A null children array from the element becomes a null result, not an empty array.
        if (children == null) { return null; }
        IBaggageOwner[] array = new IBaggageOwner[children.length];
        for (int i = 0; i < array.length; i++) {
            array[i] = (IBaggageOwner) wrap(children[i]);
        }
        return array;
    }
    
    public IBaggageOwner createBaggageOwner() {
        checkWritable();
        // The element creates the new child under the "BaggageOwner" key, and the returned wrapper
        // refers to that new child.
        return (IBaggageOwner) wrap(element.createChild("BaggageOwner"));
    }
    
    public IBaggageOwner getBaggageOwnerByName(String name) {
        return (IBaggageOwner) wrap(element.getChildByName("BaggageOwner", name));
    }
}
