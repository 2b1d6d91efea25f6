package alvotor.metamodel;

import app.workitem.transit.ProjectContainerModel;

/** Registers ProjectContainerModel (or a kind of it) under the name of one of the containers every new project holds. */
public class ProjectContainerDescriptor extends ModelClassDescriptor {

    public ProjectContainerDescriptor(String typeName) {
        this(typeName, ProjectContainerModel.class);
    }

    /** The container made as the class given (a kind of ProjectContainerModel). */
    public ProjectContainerDescriptor(String typeName, Class<? extends ProjectContainerModel> modelClass) {
        super(modelClass, typeName, true, 0,
                new String[] {}, 0, false, new String[] {}, new String[] {},
                false, true, false, false);
        setLabel(typeName);
    }
}
