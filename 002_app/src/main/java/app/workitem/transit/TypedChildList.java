package app.workitem.transit;

/**
 * The children of one model type of an element, read as a list: adding an element makes it a
 * child of the owner as well.
 */
public class TypedChildList extends ModelElementList2 {

    private final TicketedElement owner;

    public TypedChildList(TicketedElement owner, String modelType) {
        this.owner = owner;
        for (ModelElement2 child : owner.toChildrenArray(modelType)) {
            super.addMetaModelElement(child, size());
        }
    }

    /** The list of the owner's children of the type; null when there are none and create is false. */
    static <L extends TypedChildList> L of(L list, boolean create) {
        return list.isMetaModelElementEmpty() && !create ? null : list;
    }

    @Override
    public boolean addMetaModelElement(ModelElement2 element, int index) {
        if (element != null && element.getParent() != owner) {
            owner.addChild(element);
        }
        return super.addMetaModelElement(element, index);
    }
}
