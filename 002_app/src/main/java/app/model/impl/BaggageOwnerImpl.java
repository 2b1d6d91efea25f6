/*
 * Exposes a baggage owner through IBaggageOwner. Its baggage children are kept on the wrapped
 * element under the child type key "Baggage", and it also reports the relationships and
 * relationship ends that the element lists on its from and to sides. Each array accessor asks the
 * element, returns null when the element's array is null, and otherwise wraps every entry one for
 * one in order. Iterators are wrapped in IteratorWrapper. The remaining members forward owner
 * kind, diagram type, diagram id and an artifact definition element, with writes going through
 * checkWritable or the inherited addChild.
 */
package app.model.impl;

import app.workitem.transit.BaggageOwnerElement;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.MetaModelElementList;
import app.workitem.transit.RelationshipEndModel2;
import app.workitem.transit.SimpleRelationshipModel;
import com.vp.plugin.model.IBaggage;
import com.vp.plugin.model.IBaggageOwner;
import com.vp.plugin.model.IModelElement;
import com.vp.plugin.model.IRelationshipEnd;
import com.vp.plugin.model.ISimpleRelationship;

import java.util.Iterator;

public class BaggageOwnerImpl extends ModelElementWrapper implements IBaggageOwner {
    
    protected final BaggageOwnerElement element;
    
    public BaggageOwnerImpl(ModelElement2 element) {
        // Any other ModelElement2 type fails this cast with ClassCastException at construction.
        this.element = (BaggageOwnerElement) element;
    }
    
    @Override
    public ModelElement2 getModelElement() {
        return this.element;
    }
    
    public void addBaggage(IBaggage baggage) {
        // This has no checkWritable call of its own; it goes through the inherited addChild.
        super.addChild(baggage);
    }
    
    public void removeBaggage(IBaggage baggage) {
        checkWritable();
        // The baggage must be a ModelElementWrapper, and the element removes it by its underlying
        // model element.
        element.removeChild(((ModelElementWrapper) baggage).getModelElement());
    }
    
    public IBaggage getBaggageByIndex(int index) {
        return (IBaggage) wrap(element.getChildAt("Baggage", index));
    }
    
    public void removeBaggageByIndex(int index) {
        // checkWritable runs before the lookup here and again inside removeBaggage.
        checkWritable();
        removeBaggage(getBaggageByIndex(index));
    }
    
    public void reorderBaggage(IBaggage[] baggages) {
        checkWritable();
        // The list collects the baggages' model elements in array order for reorderChildren; a
        // null array gives an empty list instead of an exception.
        MetaModelElementList list = new MetaModelElementList();
        int count = baggages == null ? 0 : baggages.length;
        for (int i = 0; i < count; i++) {
            list.addMetaModelElement(((ModelElementWrapper) baggages[i]).getModelElement());
        }
        element.reorderChildren(list);
    }
    
    public int baggageCount() {
        return element.childrenCount("Baggage");
    }
    
    public Iterator baggageIterator() {
        return new IteratorWrapper(element.childIterator("Baggage"));
    }
    
    public IBaggage[] toBaggageArray() {
        ModelElement2[] children = element.toChildrenArray("Baggage");
        // A null children array from the element becomes a null result rather than an empty array.
        if (children == null) { return null; }
        IBaggage[] array = new IBaggage[children.length];
        for (int i = 0; i < array.length; i++) {
            array[i] = (IBaggage) wrap(children[i]);
        }
        return array;
    }
    
    public IBaggage createBaggage() {
        checkWritable();
        // The element creates the new child under the "Baggage" key, and the returned wrapper
        // refers to it.
        return (IBaggage) wrap(element.createChild("Baggage"));
    }
    
    public IBaggage getBaggageByName(String name) {
        return (IBaggage) wrap(element.getChildByName("Baggage", name));
    }
    
    @Override
    public int fromRelationshipCount() {
        return element.fromRelationshipCount();
    }
    
    @Override
    public ISimpleRelationship[] toFromRelationshipArray() {
        SimpleRelationshipModel[] from = element.toFromRelationshipArray();
        // When the element reports no array, null is passed on rather than an empty array;
        // otherwise, for example, two relationship models give a two-entry array in the same
        // order.
        if (from == null) { return null; }
        ISimpleRelationship[] array = new ISimpleRelationship[from.length];
        for (int i = 0; i < array.length; i++) {
            // The cast assumes wrap returns an ISimpleRelationship wrapper for each
            // SimpleRelationshipModel.
            array[i] = (ISimpleRelationship) wrap(from[i]);
        }
        return array;
    }
    
    @Override
    public Iterator fromRelationshipIterator() {
        return new IteratorWrapper(element.fromRelationshipIterator());
    }
    
    @Override
    public int toRelationshipCount() {
        return element.toRelationshipCount();
    }
    
    @Override
    public ISimpleRelationship[] toToRelationshipArray() {
        SimpleRelationshipModel[] to = element.toToRelationshipArray();
        if (to == null) { return null; }
        ISimpleRelationship[] array = new ISimpleRelationship[to.length];
        for (int i = 0; i < array.length; i++) {
            array[i] = (ISimpleRelationship) wrap(to[i]);
        }
        return array;
    }
    
    @Override
    public Iterator toRelationshipIterator() {
        return new IteratorWrapper(element.toRelationshipIterator());
    }
    
    @Override
    public int fromRelationshipEndCount() {
        return element.fromRelationshipEndCount();
    }
    
    @Override
    public IRelationshipEnd[] toFromRelationshipEndArray() {
        // Relationship ends follow the same pattern as relationships: null stays null, and each
        // RelationshipEndModel2 is wrapped and cast to IRelationshipEnd.
        RelationshipEndModel2[] from = element.toFromRelationshipEndArray();
        if (from == null) { return null; }
        IRelationshipEnd[] array = new IRelationshipEnd[from.length];
        for (int i = 0; i < array.length; i++) {
            array[i] = (IRelationshipEnd) wrap(from[i]);
        }
        return array;
    }
    
    @Override
    public Iterator fromRelationshipEndIterator() {
        return new IteratorWrapper(element.fromRelationshipEndIterator());
    }
    
    @Override
    public int toRelationshipEndCount() {
        return element.toRelationshipEndCount();
    }
    
    @Override
    public IRelationshipEnd[] toToRelationshipEndArray() {
        RelationshipEndModel2[] to = element.toToRelationshipEndArray();
        if (to == null) { return null; }
        IRelationshipEnd[] array = new IRelationshipEnd[to.length];
        for (int i = 0; i < array.length; i++) {
            array[i] = (IRelationshipEnd) wrap(to[i]);
        }
        return array;
    }
    
    @Override
    public Iterator toRelationshipEndIterator() {
        return new IteratorWrapper(element.toRelationshipEndIterator());
    }
    
    public void setOwnerKind(int ownerKind) {
        checkWritable();
        // The int is passed to the element as given, with no range check in this method.
        element.setOwnerKind(ownerKind);
    }
    
    public int getOwnerKind() {
        return element.getOwnerKind();
    }
    
    public void setDiagramType(String diagramType) {
        checkWritable();
        element.setDiagramType(diagramType);
    }
    
    public String getDiagramType() {
        return element.getDiagramType();
    }
    
    public void setDiagramId(String diagramId) {
        checkWritable();
        element.setDiagramId(diagramId);
    }
    
    public String getDiagramId() {
        return element.getDiagramId();
    }
    
    public void setEaArtifactDefinition(IModelElement definition) {
        checkWritable();
        if (definition != null) {
            // The definition must be a ModelElementWrapper, because its underlying model element
            // is what gets stored.
            element.setEaArtifactDefinition(((ModelElementWrapper) definition).getModelElement());
        }
        else {
            // The cast gives null a static type so the ModelElement2 overload is called, which
            // clears the definition.
            element.setEaArtifactDefinition((ModelElement2) null);
        }
    }
    
    public IModelElement getEaArtifactDefinition() {
        return wrap(element.getEaArtifactDefinition());
    }
}
