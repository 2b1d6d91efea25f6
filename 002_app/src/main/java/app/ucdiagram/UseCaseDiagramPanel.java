package app.ucdiagram;

import java.util.ArrayList;
import java.util.List;

import app.actions.ActionTask;
import app.diagram.Diagram;
import app.diagram.DiagramElement2;
import app.diagram.element.DiagramElement;
import app.storage.Record;
import app.storage.UserStory;
import app.storage.UserStoryShape;
import app.userstory.sync.DiagramOpenTask;
import app.workitem.transit.TaggedValueContainerImpl;
import app.diagram.ResultHolder;
import app.project.Project;
import app.storage.Database;
import app.storage.UseCase;
import app.storage.UseCaseDao;
import app.tab.TabPanel;

/**
 * The Use Case Diagram tab: the project's use case diagrams; the one selected is the tab's diagram,
 * and the use case of the user-story database named as it is the use case a story made there
 * belongs to. Whether its diagrams may be edited follows the window's state (refresh). A diagram
 * selected is opened: the user stories its shapes show are brought up to date from the team server.
 */
public class UseCaseDiagramPanel extends TabPanel {

    protected final Project project;
    private boolean editable = true;

    public UseCaseDiagramPanel(Project project) {
        this.project = project;
        list.addListSelectionListener(e -> {
            if (!e.getValueIsAdjusting() && getSelectedItem() != null) {
                openUserStories((Diagram) getSelectedItem());
            }
        });
        list.setCellRenderer(new javax.swing.DefaultListCellRenderer() {
            @Override
            public java.awt.Component getListCellRendererComponent(javax.swing.JList<?> l, Object value, int index, boolean selected,
                    boolean focus) {
                return super.getListCellRendererComponent(l, ((Diagram) value).getName(), index, selected, focus);
            }
        });
    }

    @Override
    protected void load() {
        setItems(project.getDiagramHolder().getDiagramsOfType("UseCaseDiagram"));
    }

    /**
     * The diagram opened in the tab: the user stories its shapes show (user story elements that the
     * user-story database keeps, by their id on the team server) are brought up to date from the
     * server (DiagramOpenTask, sent in the project's session).
     */
    void openUserStories(Diagram diagram) {
        List<UserStoryShape> shapes = new ArrayList<UserStoryShape>();
        for (DiagramElement2 shape : diagram.getElements()) {
            if (shape.getModelElement() instanceof TaggedValueContainerImpl) {
                UserStory story = ((TaggedValueContainerImpl) shape.getModelElement()).getUserStory(project);
                if (story != null && story.getId() != null) {
                    shapes.add(new UserStoryShape(shape.getId(), story.getId()));
                }
            }
        }
        if (!shapes.isEmpty()) {
            Record.submit(project, new ActionTask[] {
                new DiagramOpenTask(new DiagramElement[shapes.size()], shapes.toArray(new UserStoryShape[0])) });
        }
    }

    public ResultHolder getSelectedDiagram() {
        return getSelectedItem() instanceof ResultHolder ? (ResultHolder) getSelectedItem() : null;
    }

    /** Loads the diagrams again, editable or not; with forceLaunch the first is selected where none is. */
    public void refresh(boolean allowEdit, boolean forceLaunch) {
        editable = allowEdit;
        reload();
        if (forceLaunch && getSelectedItem() == null && !items.isEmpty()) {
            list.setSelectedIndex(0);
        }
    }

    public boolean isEditable() {
        return editable;
    }

    public UseCase getUseCase(Project project) {
        Diagram diagram = (Diagram) getSelectedItem();
        Database db = project.getUxProject();
        if (diagram == null || db == null) {
            return null;
        }
        UseCase[] named = new UseCaseDao(db).findByName(diagram.getName());
        return named.length > 0 ? named[0] : null;
    }
}
