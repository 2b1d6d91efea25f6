package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * The element a project keeps its own state in (its "UeXcelerInfo" container: its user stories among its children). Its
 * properties are those its descriptor declares, kept by DescribedElement.
 */
public class ProjectDiagramState extends ProjectContainerModel {

    public ProjectDiagramState(ModelContext context) {
        super(context);
    }

    /**
     * The project's diagram that holds results (app.diagram.ResultHolder), which the UeXceler window
     * opens while the project is offline; null where the project has none. With create the caller
     * asks for one to be made, which no diagram type of the project can be yet, so none is.
     */
    public app.diagram.ResultHolder getDiagram(app.project.Project project, boolean create) {
        for (app.diagram.Diagram diagram : project.getDiagramHolder().getAllDiagrams()) {
            if (diagram instanceof app.diagram.ResultHolder) {
                return (app.diagram.ResultHolder) diagram;
            }
        }
        return null;
    }

    /** The names of the views the project's user-story work shows. */
    private String[] viewNames = new String[0];

    public String[] getViewNames() {
        return viewNames.clone();
    }

    public void setViewNames(String[] viewNames) {
        this.viewNames = viewNames == null ? new String[0] : viewNames.clone();
        modified();
    }

    /** The ids of the diagrams the project's user-story work keeps its state for; null where there are none. */
    private String[] diagramIds;

    public String[] getDiagramIds() {
        return diagramIds == null ? null : diagramIds.clone();
    }

    public void setDiagramIds(String[] diagramIds) {
        this.diagramIds = diagramIds == null ? null : diagramIds.clone();
        modified();
    }
}
