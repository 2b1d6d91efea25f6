package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A node of a diagram's model that holds other nodes as its children: a group of a process
 * diagram ("BPGroup") or a drawer of a documentation cabinet ("DocumentationCabinetDrawer"), which
 * deliverables name as their module. Its properties are those its descriptor declares.
 */
public class DiagramElement extends ConnectableElement {

    public DiagramElement(ModelContext context) {
        super(context);
    }

    /**
     * The shape that shows this element on a diagram of the holder: the model names no master
     * view of its own, so it is the first shape found, diagram by diagram in the holder's order;
     * null when no diagram shows the element.
     */
    public app.diagram.DiagramElement2 getMasterModelViewOrFirstModelViewDiagramElement(app.diagram.DiagramHolder holder) {
        for (app.diagram.Diagram diagram : holder.getDiagrams()) {
            for (app.diagram.DiagramElement2 shape : diagram.getDiagramElements()) {
                if (shape.getModelElement() == this) {
                    return shape;
                }
            }
        }
        return null;
    }
}
