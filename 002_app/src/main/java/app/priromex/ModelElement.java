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
        // one edit of the history: Undo takes the shape, and the element made with it, off again; Redo puts them back
        app.undo.UndoTransaction transaction = new app.undo.UndoTransaction();
        transaction.begin(0);
        transaction.setLabel(new app.undo.UndoLabel(app.i18n.Translator.getInstance().translate("Create Shape")));
        try {
            if (diagram.getModelRepository() != null && app.workitem.transit.ModelRegistry.getInstance().getContext(id) != null) {
                // an item of a model type (a palette's, or a legend's, which hands creation here) creates its element
                // with its shape; on a process diagram under the element the diagram was made for (ProcessDiagram)
                app.workitem.transit.ModelElement2 process = editor instanceof app.shapes.ProcessDiagram ? ((app.shapes.ProcessDiagram) editor).getElement() : null;
                shape.setModelElement(process != null ? process.createChild(id) : diagram.getModelRepository().createElement(id));
                ((app.workitem.transit.TicketedElement) shape.getModelElement()).rememberUndoCreate();
            }
            diagram.addElement(shape);
            editor.loadDiagram();
            app.context.ApplicationContext.getInstance().record(new app.shapeundo.ShapeAddedEvent(editor.figureOf(shape)));
        } finally {
            transaction.commit();
        }
        return editor.figureOf(shape);
    }
}
