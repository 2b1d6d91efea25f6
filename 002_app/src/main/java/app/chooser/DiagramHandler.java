package app.chooser;

import app.diagram.Diagram;
import app.diagram.DiagramHolderListener;

/**
 * The project's diagrams' open handler: a diagram opened in the project is shown in its window on
 * the desktop, a closed one's window is closed.
 */
class DiagramHandler implements DiagramHolderListener {

    private final ProjectContext context;

    DiagramHandler(ProjectContext context) {
        this.context = context;
    }

    public void diagramOpened(Diagram diagram) {
        context.editorRuntime.getDiagramEditor().openDiagram(diagram);
    }

    public void diagramClosed(Diagram diagram) {
        context.editorRuntime.getDiagramEditor().closeDiagram(diagram);
    }
}
