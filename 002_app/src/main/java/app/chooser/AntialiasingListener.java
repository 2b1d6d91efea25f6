/*
 * Watches project property changes and asks the diagram editor to refresh its diagrams only when
 * one of the two antialiasing options changes.
 */
package app.chooser;

import java.beans.PropertyChangeEvent;

import app.project.ProjectAdapter;

class AntialiasingListener extends ProjectAdapter {
    final DiagramEditor owner;

    AntialiasingListener(DiagramEditor owner) {
        this.owner = owner;
    }


    public void propertyChange(PropertyChangeEvent event) {
        String ts = event.getPropertyName();
        // The constant comes first in each equals, so a null property name is simply ignored.
        if ("ProjectDiagramOptions_GraphicsAntialiasing".equals(ts) || "ProjectDiagramOptions_TextAntialiasing"
            .equals(ts)) {
            owner.refreshDiagrams();
        }
    }
}
