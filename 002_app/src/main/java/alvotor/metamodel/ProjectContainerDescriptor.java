package alvotor.metamodel;

import app.workitem.transit.ProjectContainerModel;

/** Registers ProjectContainerModel under the name of one of the containers every new project holds. */
public class ProjectContainerDescriptor extends ModelClassDescriptor {

    public ProjectContainerDescriptor(String typeName) {
        super(ProjectContainerModel.class, typeName, true, 0,
                new String[] {}, 0, false, new String[] {}, new String[] {},
                false, true, false, false);
        setLabel(typeName);
    }
}
