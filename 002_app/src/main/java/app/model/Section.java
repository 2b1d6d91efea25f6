/*
 * Defines the use case section model type with two list references, items and slots, and reads
 * them back as typed lists. r_typedList wraps each raw list by its attribute name as an ItemList
 * or a SlotList, and the getters' casts depend on that wrapping.
 */
package app.model;

import alvotor.metamodel.ModelContext;
import app.workitem.transit.DescribedElement;
import app.workitem.transit.ModelElementList2;

/** A section of a use case's details ("UseCaseSection"): its items ("items") and slots ("slots"). */
public class Section extends DescribedElement {
    public static final String MODEL_TYPE = "UseCaseSection";

    public Section(ModelContext context) {
        super(context);
    }

    public static ModelContext createContext() {
        ModelContext context = new ModelContext(Section.class, MODEL_TYPE);
        // Each reference names a single model type for its elements: Item for items, Slot for
        // slots.
        context.addAttribute(new alvotor.metamodel.ReferenceDefinition("items", 7, "Items", new String[] {Item.MODEL_TYPE}));
        context.addAttribute(new alvotor.metamodel.ReferenceDefinition("slots", 7, "Slots", new String[] {Slot.MODEL_TYPE}));
        return context;
    }

    /**
     * The create flag goes to the property lookup; getItems always passes false.
     */
    public ItemList getItemList(boolean create) {
        return (ItemList) getModelPropertyAsCompositeMetaModelElementCollection("items", create);
    }

    public ItemList getItems() {
        return getItemList(false);
    }

    /**
     * Unlike items, slots are only read without create.
     */
    public SlotList getSlots() {
        return (SlotList) getModelPropertyAsCompositeMetaModelElementCollection("slots", false);
    }

    @Override
    protected ModelElementList2 r_typedList(String name, ModelElementList2 list) {
        if ("items".equals(name)) {
            return new ItemList(list);
        }
        // Names not matched here fall to the superclass, so a new list attribute needs its own
        // branch before a getter casts its list.
        if ("slots".equals(name)) {
            return new SlotList(list);
        }
        return super.r_typedList(name, list);
    }
}
