package app.diagram;

import app.workitem.transit.ArchitectureElement;

/**
 * The folder on the team server that a process's artifacts are kept in: the process map that the
 * process's diagram is saved as.
 */
public final class ArtifactFolder {

    private final ProcessMapDiagram processMap;

    private ArtifactFolder(ProcessMapDiagram processMap) {
        this.processMap = processMap;
    }

    /** The folder of the process: where its diagram is a process map; else null. */
    public static ArtifactFolder forElement(ArchitectureElement process) {
        if (process == null || process.getModelRepository() == null || process.getModelRepository().getProject() == null) {
            return null;
        }
        Diagram diagram = process.getModelRepository().getProject().getDiagramSet().findDiagram(process.getDiagramId());
        return diagram instanceof ProcessMapDiagram ? new ArtifactFolder((ProcessMapDiagram) diagram) : null;
    }

    /** The id of the process map on the server (0 while it is not saved there). */
    public int getFolderId() {
        return processMap.getMapId();
    }
}
