package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/** A container every new project holds (the user-story info, the lookups, the scenarios); its content are its children. */
public class ProjectContainerModel extends DescribedElement {

    public ProjectContainerModel(ModelContext context) {
        super(context);
    }
}
