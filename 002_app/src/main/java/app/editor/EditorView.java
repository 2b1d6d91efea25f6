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

    public void dispose() {
        projectState = null;
        project = null;
    }
}
