package app.workitem.transit;

import app.project.Project;

/**
 * Makes the copies of elements for another project through an id map: an element registered with
 * its counterpart is not copied again but stands for it. While suspended, the copies made are not
 * added to the target project's model (the caller places them).
 */
public class ElementRegistry {
    private static final ElementRegistry INSTANCE = new ElementRegistry();
    private boolean suspended;

    /** The registry shared by the copies that place their elements at once. */
    public static ElementRegistry getInstance() {
        return INSTANCE;
    }

    /** A registry of its own, for one copy. */
    public static ElementRegistry create() {
        return new ElementRegistry();
    }

    public boolean isSuspended() {
        return suspended;
    }

    public void setSuspended(boolean suspended) {
        this.suspended = suspended;
    }

    /** The copy stands for the element from now on: the id map gives it for the element. */
    public void register(ModelElement2 element, ModelElement2 copy, IdMap idMap) {
        idMap.put(element, copy);
    }

    /**
     * The element's copy in the project (the one registered or made before, or a new one with its
     * children when recursive), added to the project's model unless the registry is suspended.
     */
    public ModelElement2 createCopy(ModelElement2 element, Project project, boolean recursive, IdMap idMap) {
        ModelElement2 copy = idMap.getTable().get(element);
        if (copy == null) {
            copy = idMap.createCopy(element, recursive);
            if (!suspended && project != null && copy.getParent() == null) {
                project.getProjectModel().addModelElement(copy);
            }
        }
        return copy;
    }
}
