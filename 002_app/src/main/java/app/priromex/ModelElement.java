package app.priromex;

import app.diagram.ChildElement;
import app.diagram.Diagram;
import app.model.TypedModel;
import app.view.Bounds;
import app.view.Owner;

/**
 * The model of a new shape of one shape type (its id): made on a diagram editor, it adds a shape
 * of the type to the editor's diagram and gives the figure the editor shows for it.
 */
public class ModelElement implements ModelNode, TypedModel {
    private final String id;

    public ModelElement(String id) {
        this.id = id;
    }

    public String getTypeName() {
        return id;
    }

    public Bounds createModelObject(Owner owner) {
        DiagramEditor editor = (DiagramEditor) owner;
        Diagram diagram = editor.getDiagram();
        // the shape gets its element before it is on the diagram, where its figure is made
        ChildElement shape = (ChildElement) diagram.createShape(id);
        if (shape.getWidth() == 0 && shape.getHeight() == 0) {
            shape.setBounds(0, 0, 80, 40); // a new shape takes the node types' default size (NodePrototype)
        }
        if (id.startsWith("AlvoTor") && diagram.getModelRepository() != null && app.workitem.transit.ModelRegistry.getInstance().getContext(id) != null) {
            // an architecture palette item creates its element with its shape
            shape.setModelElement(diagram.getModelRepository().createElement(id));
        }
        diagram.addElement(shape);
        editor.loadDiagram();
        return editor.figureOf(shape);
    }
}
