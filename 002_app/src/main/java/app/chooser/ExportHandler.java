package app.chooser;

import app.diagram.Diagram;
import app.diagram.ExportListener;
import app.export.DiagramExporter;
import app.frame.DiagramFrame;

/**
 * The project's diagrams' export handler: the picture of a diagram, as its window shows it, is
 * written to the PNG file the user chooses. A diagram without a window gets one first.
 */
class ExportHandler implements ExportListener {

    private final ProjectContext context;

    ExportHandler(ProjectContext context) {
        this.context = context;
    }

    public void exportDiagram(Diagram diagram) {
        DiagramFrame frame = (DiagramFrame) context.editorRuntime.getDiagramEditor().openDiagram(diagram);
        DiagramExporter.exportPng(context.getMainWindow(), diagram, frame.getDiagramComponent(), context.getWorkspace().getDirectory());
    }
}
