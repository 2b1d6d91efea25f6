package v.diagram;

import app.workitem.transit.ArchitectureElement;

/** The view of a JIT process diagram: the diagram, the id of its process map and its process. */
public class DiagramView {
    private final JitDiagram diagram;

    public DiagramView(JitDiagram diagram) {
        this.diagram = diagram;
    }

    public JitDiagram getDiagramModel() {
        return diagram;
    }

    /** The id of the process map the diagram shows on the team server; 0 while it has none. */
    public int getId() {
        return diagram.getElementCount();
    }

    /** The process the view's diagram composes; with create, made where it has none. */
    public static ArchitectureElement findProcess(DiagramView view, boolean create) {
        return JitDiagram.resolveElement(view.getDiagramModel(), create);
    }
}
