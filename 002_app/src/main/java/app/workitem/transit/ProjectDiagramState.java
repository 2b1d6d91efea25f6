package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * The element a project keeps its own state in (its user stories among its children). Its
 * properties are those its descriptor declares, kept by DescribedElement.
 */
public class ProjectDiagramState extends DescribedElement {

    public ProjectDiagramState(ModelContext context) {
        super(context);
    }
}
