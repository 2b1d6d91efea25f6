package app.browser;

import app.diagram.Diagram;
import app.diagram.DiagramElement2;
import app.navigation.DiagramElementOpener;
import app.navigation.NavigationUtils;
import app.project.Project;
import app.revision.RevisionServiceLocator;
import app.workitem.transit.ElementInfo;
import app.workitem.transit.ModelView;
import app.workitem.transit.TaggedValueContainerImpl;

/**
 * Where the task board's links lead in the workbench: a diagram shown in front with a shape of it
 * selected, a use case's or user story's details.
 */
public class TaskNavigator {

    private final Project project;

    public TaskNavigator(Project project) {
        this.project = project;
    }

    /**
     * Shows the diagram in front and selects the shape of the id; without one, the shape whose
     * area holds the centre of the given bounds (when they have a size).
     */
    public void openDiagram(Diagram diagram, String elementId, int x, int y, int width, int height) {
        project.getDiagramHolder().showDiagram(diagram);
        DiagramElement2 shape = elementId != null ? diagram.getElementById(elementId) : null;
        if (shape == null && width > 0 && height > 0) {
            int cx = x + width / 2;
            int cy = y + height / 2;
            for (DiagramElement2 element : diagram.getDiagramElements()) {
                if (cx >= element.getX() && cx < element.getX() + element.getWidth() && cy >= element.getY()
                        && cy < element.getY() + element.getHeight()) {
                    shape = element;
                }
            }
        }
        if (shape != null) {
            diagram.setSelectedElement(shape);
        }
    }

    /** The use case's details (its properties dialog). */
    public void openUseCase(ElementInfo useCase) {
        RevisionServiceLocator.getInstance().getDetailService().openDetail(useCase);
    }

    /** The user story where a diagram shows it (the first such view), else its details. */
    public void openUserStory(TaggedValueContainerImpl story) {
        ModelView[] views = NavigationUtils.findViews(story, null);
        if (views.length > 0) {
            new DiagramElementOpener().open(views[0].getDiagramElement(), story);
        } else {
            RevisionServiceLocator.getInstance().getDetailService().openDetail(story);
        }
    }
}
