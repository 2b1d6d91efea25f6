package app.workitem.transit;

/**
 * The references of an element ("Reference" elements).
 */
public class ReferenceList extends ModelElementList2 {

    public ReferenceList(ElementCollection source) {
        super(source);
    }

    /** The references held (the resolved "Reference" elements), in order. */
    public ModelItem[] getElements() {
        java.util.List<ModelItem> items = new java.util.ArrayList<>();
        for (ModelElement2 element : toMetaModelElementArray()) {
            if (element instanceof ModelItem) {
                items.add((ModelItem) element);
            }
        }
        return items.toArray(new ModelItem[0]);
    }
}
