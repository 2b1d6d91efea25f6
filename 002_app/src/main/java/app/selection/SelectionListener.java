package app.selection;

import javax.swing.JComponent;

import app.diagram.Catalog;
import app.workitem.transit.Profile;

/**
 * Listens to a storyboard: its editor, the wireframe chosen for it, and the states selected or
 * being edited in it.
 */
public interface SelectionListener {

    void editorComponentChanged(JComponent component);

    void editorClosed();

    void editingStateChanged(Profile editingState);

    void selectedStatesChanged(Profile[] oldStates, Profile[] newStates, SelectionSnapshot selection);

    void wireframeChosen(Catalog catalog);

    void wireframeCreationCancelled();
}
