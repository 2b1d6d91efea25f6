package app.workspace;

import java.awt.Component;
import java.beans.PropertyChangeListener;

import app.project.Project;

/**
 * A tab of the workspace: a component shown under a name and title, with the project it belongs
 * to and the kind of content it shows.
 */
public interface WorkspaceTab {

    Project getProject();

    String getName();

    String getTitle();

    /** The kind of content the tab shows (a diagram is 9). */
    int getTabKind();

    Component getComponent();

    void addPropertyChangeListener(PropertyChangeListener listener);

    void removePropertyChangeListener(PropertyChangeListener listener);

    void close();
}
