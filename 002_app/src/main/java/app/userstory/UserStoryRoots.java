package app.userstory;

import app.project.Project;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/**
 * The element of a project under which its user stories stand (its "UeXcelerInfo" container), made
 * where asked to and there is none; a child is made under it with an id of its own.
 */
public final class UserStoryRoots {

    static final String ROOT_TYPE = "UeXcelerInfo";

    private final ModelRepository model;
    private final ModelElement2 root;

    private UserStoryRoots(ModelRepository model, ModelElement2 root) {
        this.model = model;
        this.root = root;
    }

    /** The project's user-story root; with create, one made where it has none; else null. */
    public static UserStoryRoots getRoot(Project project, boolean create) {
        ModelRepository model = project.getProjectModel();
        ModelElement2[] roots = model.getElementsByType(ROOT_TYPE);
        if (roots.length > 0) {
            return new UserStoryRoots(model, roots[0]);
        }
        return create ? new UserStoryRoots(model, model.createElement(ROOT_TYPE)) : null;
    }

    public ModelElement2 getElement() {
        return root;
    }

    /** A new child of the type under the root, with the id (a new one where none is given) and name. */
    public ModelElement2 createChild(String modelType, String id, String name) {
        ModelElement2 child = model.createModelElement(modelType, id, name, false);
        root.addChild(child);
        return child;
    }
}
