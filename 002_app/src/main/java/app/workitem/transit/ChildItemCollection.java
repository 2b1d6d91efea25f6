package app.workitem.transit;

/**
 * The elements under a detail step, read as a list.
 */
public class ChildItemCollection extends ModelElementList2 {

    public ChildItemCollection(ModelElement2[] children) {
        for (ModelElement2 child : children) {
            addMetaModelElement(child);
        }
    }
}
