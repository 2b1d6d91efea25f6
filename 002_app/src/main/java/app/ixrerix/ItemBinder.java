package app.ixrerix;

import app.diagram.Catalog;
import app.diagram.Diagram;
import app.priromex.DiagramEditor;
import app.project.Project;

/**
 * The editing surface of a wireframe in a storyboard: the wireframe's shapes, bound to its model
 * while the binding is active (editable, brought up to date), read only while it is not.
 */
class ItemBinder extends DiagramEditor {

    ItemBinder(Project project, Catalog catalog) {
        super(project, (Diagram) catalog);
        setReadOnly(true);
        loadDiagram();
    }

    void setBindingActive(boolean active) {
        if (active && isReadOnly()) {
            loadDiagram();
        }
        setReadOnly(!active);
    }
}
