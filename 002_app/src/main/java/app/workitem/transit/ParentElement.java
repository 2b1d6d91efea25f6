package app.workitem.transit;

/**
 * An element seen as the holder of its children: what is asked of an element's parent (its
 * children, by type or all; creating, adding and removing a child; its own place in the tree).
 */
public interface ParentElement {

    String getId();

    String getModelType();

    String getName();

    ModelRepository getModelRepository();

    ModelElement2 getParent();

    ModelElement2[] toChildrenArray();

    ModelElement2[] toChildrenArray(String modelType);

    ModelElement2 createChild(String modelType);

    ModelElement2 createChild(String modelType, String name);

    void addChild(ModelElement2 child);

    boolean removeChild(ModelElement2 child);

    /** The children as a list, in order (a copy: children are added and removed through the element). */
    default ElementCollection r_getChildCollection() {
        ModelElementList2 list = new ModelElementList2();
        for (ModelElement2 child : toChildrenArray()) {
            list.addMetaModelElement(child);
        }
        return list;
    }
}
