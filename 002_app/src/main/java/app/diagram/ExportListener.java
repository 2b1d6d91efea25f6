package app.diagram;

/**
 * The shell's side of exporting a project's diagram: it writes the picture of the diagram as its
 * window shows it.
 */
public interface ExportListener {
    void exportDiagram(Diagram diagram);
}
