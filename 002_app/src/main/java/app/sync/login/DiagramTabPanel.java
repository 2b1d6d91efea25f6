package app.sync.login;

import app.diagram.DeployedObject;
import app.diagram.Diagram;
import app.diagram.DiagramElement2;
import app.diagram.ResultHolder;
import app.project.Project;
import app.tabbar.TabBar;
import app.ucdiagram.UseCaseDiagramPanel;
import app.workitem.transit.ElementInfo;

/**
 * The Use Case Diagram tab of the UeXceler window: the project's use case diagrams, the one showing
 * an element, a deployed object or a model element selected.
 */
class DiagramTabPanel extends UseCaseDiagramPanel {

    private final TabBar tabs;

    DiagramTabPanel(Project project, TabBar tabs) {
        super(project);
        this.tabs = tabs;
    }

    void showElement(DiagramElement2 element) {
        showDiagramOf(element.getDiagram());
    }

    void showDeployedObject(DeployedObject object) {
        showDiagramOf(object.getDiagram());
    }

    void showModelElement(ElementInfo info) {
        showDiagramOf(project.getDiagramHolder().findDiagram(info.getDiagramId()));
    }

    void showDiagram(ResultHolder diagram) {
        showDiagramOf(diagram);
    }

    /** Whether the tab must load again before it shows what its project holds. */
    boolean needsRedraw() {
        return !isReady();
    }

    void refreshDiagram() {
        reload();
    }

    private void showDiagramOf(Diagram diagram) {
        if (diagram != null && !select(diagram)) {
            reload();
            select(diagram);
        }
        tabs.repaint();
    }
}
