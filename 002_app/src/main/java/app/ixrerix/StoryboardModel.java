/*
 * Holds the view state of one project's storyboard and broadcasts each change through a
 * PropertyChangeSupport, so a panel registered with addPropertyChangeListener reacts to setter
 * calls instead of polling. Each setter except setSelectionSnapshot stores the new value first and
 * then fires, so a listener that reads getters inside its handler sees the new value. Project,
 * title and type are fixed at construction; the selection snapshot is the one field changed
 * without an event.
 */
package app.ixrerix;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import app.diagram.Catalog;
import app.project.Project;
import app.selection.SelectionSnapshot;
import app.workitem.transit.Profile;

/**
 * The state of a storyboard of a project: its mode, the wireframe it shows and the wireframe
 * states selected, current, anchored and edited in it. Each change is told to the listeners under
 * the property names the storyboard panel reads.
 */
public class StoryboardModel {
    /**
     * Uses this model as the event source. PropertyChangeSupport skips an event when old and new
     * are both non-null and equal, so setting the same mode again notifies nobody. A null-to-null
     * change still fires.
     */
    private final PropertyChangeSupport changes = new PropertyChangeSupport(this);
    private final Project project;
    private final String title;
    private final String type;
    private StoryboardMode mode;
    private Catalog showingDiagram;
    private Profile newState;
    private Profile currentState;
    private Profile editingState;
    private Profile anchorState;
    private Profile[] selectedStates;
    private boolean userChanging;
    private boolean autoNew;
    private SelectionSnapshot selectionSnapshot;

    public StoryboardModel(Project project, String title, String type) {
        this.project = project;
        this.title = title;
        this.type = type;
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changes.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changes.removePropertyChangeListener(listener);
    }

    public Project getProject() {
        return project;
    }

    /** The name a new wireframe's first state takes: the storyboard's title, else its type. */
    public String getInitialStateName() {
        // A title of only blanks counts as missing, and so does a null title; both fall back to
        // type. A usable title is returned untrimmed, so " Home " stays " Home ".
        return title != null && title.trim().length() > 0 ? title : type;
    }

    public StoryboardMode getMode() {
        return mode;
    }

    public void setMode(StoryboardMode mode) {
        StoryboardMode old = this.mode;
        this.mode = mode;
        // Listeners pick events by this exact string, which is one of the names the panel reads.
        // Changing it stops the panel hearing of mode changes.
        changes.firePropertyChange("5PROP_MODE", old, mode);
    }

    public Catalog getShowingDiagram() {
        return showingDiagram;
    }

    public void setShowingDiagram(Catalog showingDiagram) {
        Catalog old = this.showingDiagram;
        this.showingDiagram = showingDiagram;
        changes.firePropertyChange("4PROP_SHOWING_DIAGRAM", old, showingDiagram);
    }

    public void setNewState(Profile newState) {
        Profile old = this.newState;
        this.newState = newState;
        changes.firePropertyChange("1PROP_NEW_STATE", old, newState);
    }

    public void setCurrentState(Profile currentState) {
        Profile old = this.currentState;
        this.currentState = currentState;
        changes.firePropertyChange("6PROP_CURRENT_STATE", old, currentState);
    }

    public Profile getEditingState() {
        return editingState;
    }

    public void setEditingState(Profile editingState) {
        Profile old = this.editingState;
        this.editingState = editingState;
        changes.firePropertyChange("7PROP_EDITING_STATE", old, editingState);
    }

    public void setAnchorState(Profile anchorState) {
        Profile old = this.anchorState;
        this.anchorState = anchorState;
        changes.firePropertyChange("9PROP_ANCHOR_STATE", old, anchorState);
    }

    public Profile[] getSelectedStates() {
        return selectedStates;
    }

    public void setSelectedStates(Profile[] selectedStates) {
        Profile[] old = this.selectedStates;
        this.selectedStates = selectedStates;
        // This compares references, not contents. A new array holding the same states still fires.
        // Passing the array already held fires nothing, and so does null while null is held;
        // without this check, PropertyChangeSupport would fire for null to null.
        if (old != selectedStates) {
            changes.firePropertyChange("2PROP_SELECTED_STATES", old, selectedStates);
        }
    }

    public boolean isUserChanging() {
        return userChanging;
    }

    public void setUserChanging(boolean userChanging) {
        boolean old = this.userChanging;
        this.userChanging = userChanging;
        // The flags are boxed to Boolean, so setting the value already held fires no event.
        changes.firePropertyChange("0PROP_USER_CHANGING_SELECTED_STATES", old, userChanging);
    }

    public boolean isAutoNew() {
        return autoNew;
    }

    public void setAutoNew(boolean autoNew) {
        boolean old = this.autoNew;
        this.autoNew = autoNew;
        changes.firePropertyChange("8PROP_AUTO_NEW", old, autoNew);
    }

    /** The selection kept while the user changes the selected states; null otherwise. */
    public SelectionSnapshot getSelectionSnapshot() {
        return selectionSnapshot;
    }

    public void setSelectionSnapshot(SelectionSnapshot selectionSnapshot) {
        // Unlike the other setters, this fires no event; a listener that needs the snapshot has to
        // read it through the getter.
        this.selectionSnapshot = selectionSnapshot;
    }
}
