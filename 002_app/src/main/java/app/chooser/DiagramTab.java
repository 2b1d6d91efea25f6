/*
 * Adapts a diagram frame to the workspace tab interface. The constructor registers the new tab
 * with the frame, and project, name, title and component all come from that frame. The tab kind is
 * the fixed value 9, and listener registration and close do nothing.
 */
package app.chooser;

import java.awt.Component;
import java.beans.PropertyChangeListener;

import app.frame.DiagramFrame;
import app.project.Project;
import app.workspace.WorkspaceTab;

public class DiagramTab implements WorkspaceTab {
    private final DiagramFrame diagramModel;

    public DiagramTab(DiagramFrame diagramModel) {
        this.diagramModel = diagramModel;
        diagramModel.setTab(this);
    }

    public Project getProject() {
        return diagramModel.getProject();
    }

    public String getName() {
        return diagramModel.getDiagramName();
    }

    public String getTitle() {
        return diagramModel.getTitle();
    }

    public int getTabKind() {
        return 9;
    }

    public Component getComponent() {
        return diagramModel;
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {

    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {

    }

    public void close() {

    }
}
