package app.editor;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import app.project.Project;
import app.workitem.transit.ModelElement2;
import app.project.ProjectState;

/** The editing view of one project; it shares the project's state while it is the project's view. */
public class EditorView {
    private Project project;
    private ProjectState projectState;
    private ModelElement2[] selection = new ModelElement2[0];
    private final PropertyChangeSupport listeners = new PropertyChangeSupport(this);

    /** The property a selection change is reported under. */
    public static final String SELECTION = "selection";

    public EditorView(Project project) {
        this.project = project;
    }

    public Project getProject() {
        return project;
    }

    public void setProjectState(ProjectState projectState) {
        this.projectState = projectState;
    }

    /** The elements selected in the view's trees, in selection order. */
    public ModelElement2[] getSelection() {
        return selection.clone();
    }

    /** Takes the elements a tree of the view now selects and tells the listeners. */
    public void notifySelection(ModelElement2[] elements) {
        ModelElement2[] old = selection;
        selection = elements == null ? new ModelElement2[0] : elements.clone();
        listeners.firePropertyChange(SELECTION, old, selection.clone());
    }

    public void addSelectionListener(PropertyChangeListener listener) {
        listeners.addPropertyChangeListener(SELECTION, listener);
    }

    /**
     * Restores the editor of the project's diagram of the id (one of that type), at the bounds and
     * zoom; an open one is opened in front.
     */
    public void restoreState(String editorId, String type, int x, int y, int width, int height, int zoom, boolean open) {
        app.diagram.Diagram diagram = project.getDiagramSet().findDiagram(editorId);
        if (diagram != null && type.equals(diagram.getDiagramType())) {
            EditorHandlerManager.add(project, new app.editorstate.EditorState(diagram, x, y, width, height, zoom, open));
            if (open) {
                project.getDiagramSet().openDiagram(diagram);
            }
        }
    }

    public void dispose() {
        projectState = null;
        project = null;
    }
}
