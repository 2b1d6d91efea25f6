package app.workitem.transit;

import java.util.Hashtable;

import app.project.Project;

/**
 * What a copy from one repository into another has made of each element: the copy of an element
 * by the element.
 */
public class IdMap {

    private final ModelRepository source;
    private final ModelRepository target;
    private final Hashtable<ModelElement2, ModelElement2> copies = new Hashtable<>();
    private boolean swapIds;

    public IdMap(ModelRepository source, ModelRepository target) {
        this.source = source;
        this.target = target;
    }

    /** A map from the source project's repository into the target project's (one project: in place). */
    public IdMap(Project source, Project target) {
        this(source.getModelRepository(), target.getModelRepository());
    }

    /** With swapIds, a copy made from now on takes its source's id instead of a new one. */
    public void setSwapIds(boolean swapIds) {
        this.swapIds = swapIds;
    }

    private ModelElement2 newCopy(ModelElement2 element) {
        if (swapIds && target.findElement(element.getId()) == null) {
            return target.createModelElement(element.getModelType(), element.getId(), element.getName(), false);
        }
        ModelElement2 copy = target.createElement(element.getModelType());
        copy.setName(element.getName());
        return copy;
    }

    public void put(ModelElement2 element, ModelElement2 copy) {
        copies.put(element, copy);
    }

    /**
     * The element's counterpart in the target: its copy when one was made, else the target's
     * element of the same id (the element itself within one repository); with create, a new
     * element of its type and name when the target has none.
     */
    public ModelElement2 map(ModelElement2 element, boolean create) {
        ModelElement2 copy = copies.get(element);
        if (copy != null) {
            return copy;
        }
        if (target == null || target == source) {
            return element;
        }
        copy = target.findElement(element.getId());
        if (copy == null && create) {
            copy = newCopy(element);
            copies.put(element, copy);
        }
        return copy;
    }

    /** Records the target's element of the same id as the element's counterpart, where there is one. */
    public void mapElement(ModelElement2 element) {
        if (!copies.containsKey(element)) {
            ModelElement2 counterpart = map(element, false);
            if (counterpart != null && counterpart != element) {
                copies.put(element, counterpart);
            }
        }
    }

    /** The element's copy or counterpart recorded so far, or null. */
    public ModelElement2 getMappedElement(ModelElement2 element) {
        return copies.get(element);
    }

    /** The project copied into. */
    public Project getProject() {
        return target == null ? null : target.getProject();
    }

    /** Each element copied so far, with its copy. */
    public Hashtable<ModelElement2, ModelElement2> getTable() {
        return copies;
    }

    /**
     * A new element of the source's type and name in the target, recorded as the source's copy;
     * with deep, the source's children are copied the same way under it. It is placed nowhere yet.
     */
    public ModelElement2 createCopy(ModelElement2 source, boolean deep) {
        ModelElement2 copy = newCopy(source);
        copies.put(source, copy);
        if (deep) {
            for (ModelElement2 child : source.toChildrenArray()) {
                copy.addChild(createCopy(child, true));
            }
        }
        return copy;
    }

    /** A copy of the source in the target, as createCopy makes it. */
    public ModelElement2 copyInto(ModelElement2 source, boolean deep) {
        return createCopy(source, deep);
    }

    /** A copy of the source in the target, as createCopy makes it. */
    public ModelElement2 copyElement(ModelElement2 source, boolean deep) {
        return createCopy(source, deep);
    }
}
