package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/** A set of project files that use cases name among their human resources; an import folds it into the project's own set of the same name. */
public class ProjectFileSet extends DescribedElement {

    public ProjectFileSet(ModelContext context) {
        super(context);
    }
}
