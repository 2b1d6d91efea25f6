/*
 * Declares the model type of a use case item and reads its collection properties as typed lists.
 * createContext declares the properties, r_typedList wraps each raw collection in the list class
 * that the getters then cast to, and setReference stores the referred element through
 * ModelReference. The getters shown pass false, so reading a list never creates it.
 */
package app.model;

import alvotor.metamodel.ModelContext;
import app.workitem.transit.DescribedElement;
import app.workitem.transit.ModelElementList2;

/**
 * An item of a use case section ("UseCaseItem"): its sub items, ports, the relationship ends
 * coming in and going out, and the element it refers to ("reference").
 */
public class Item extends DescribedElement {
    public static final String MODEL_TYPE = "UseCaseItem";

    public Item(ModelContext context) {
        super(context);
    }

    /**
     * Sub items may only be other use case items and ports only Port elements; the two end lists
     * and the reference are given no type list.
     */
    public static ModelContext createContext() {
        ModelContext context = new ModelContext(Item.class, MODEL_TYPE);
        context.addAttribute(new alvotor.metamodel.ReferenceDefinition("subItems", 7, "Sub Items", new String[] {MODEL_TYPE}));
        context.addAttribute(new alvotor.metamodel.ReferenceDefinition("ports", 7, "Ports", new String[] {Port.MODEL_TYPE}));
        context.addAttribute(new alvotor.metamodel.ReferenceDefinition("incomingEnds", 6, "Incoming Ends", null));
        context.addAttribute(new alvotor.metamodel.ReferenceDefinition("outgoingEnds", 6, "Outgoing Ends", null));
        context.addAttribute(new alvotor.metamodel.ReferenceDefinition(ModelReference.PROPERTY, 9, "Reference", null));
        return context;
    }

    /**
     * With create set, the sub item list is asked for even where the item has none yet, so callers
     * that add sub items go through here rather than getSubItems.
     */
    public ItemList getSubItemList(boolean create) {
        return (ItemList) getModelPropertyAsCompositeMetaModelElementCollection("subItems", create);
    }

    public ItemList getSubItems() {
        return getSubItemList(false);
    }

    public PortList getPorts() {
        return (PortList) getModelPropertyAsCompositeMetaModelElementCollection("ports", false);
    }

    /**
     * Incoming and outgoing ends share one list class, RelationshipEndList, which r_typedList
     * below uses for both names.
     */
    public RelationshipEndList getIncomingEnds() {
        return (RelationshipEndList) getModelPropertyAsMetaModelElementCollection("incomingEnds", false);
    }

    public RelationshipEndList getOutgoingEnds() {
        return (RelationshipEndList) getModelPropertyAsMetaModelElementCollection("outgoingEnds", false);
    }

    /** Points the item at the reference's element; null drops the reference. */
    public void setReference(ModelReference reference) {
        ModelReference.apply(this, reference);
    }

    /**
     * Chooses the wrapper by property name, matching the casts in the getters above; for example
     * "outgoingEnds" gets a RelationshipEndList, and an unknown name falls to the superclass.
     */
    @Override
    protected ModelElementList2 r_typedList(String name, ModelElementList2 list) {
        if ("subItems".equals(name)) {
            return new ItemList(list);
        }
        if ("ports".equals(name)) {
            return new PortList(list);
        }
        if ("incomingEnds".equals(name) || "outgoingEnds".equals(name)) {
            return new RelationshipEndList(list);
        }
        return super.r_typedList(name, list);
    }
}
