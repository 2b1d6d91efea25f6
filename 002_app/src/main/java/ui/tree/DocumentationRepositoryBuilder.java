package ui.tree;

import app.diagram.Diagram;
import app.diagram.DocumentationCabinetElement;
import app.project.Project;
import app.workitem.transit.ArchitectureElement;

/**
 * The documentation repository of a process: the documentation cabinet diagram made for it (the
 * tree of cabinets and drawers its deliverables are filed in, see DrawerLocator).
 */
public final class DocumentationRepositoryBuilder {

    private DocumentationRepositoryBuilder() {
    }

    /**
     * The process's documentation cabinet; where it has none yet, a new empty one named
     * "Architecture Repository", linked to the process both ways.
     */
    public static Diagram buildTreeElement(ArchitectureElement process, Project project) {
        Diagram cabinet = project.getDiagramSet().findById(process.getId());
        if (cabinet instanceof DocumentationCabinetElement) {
            return cabinet;
        }
        DocumentationCabinetElement diagram = (DocumentationCabinetElement) project.getDiagramSet()
                .createDiagram(DocumentationCabinetElement.DIAGRAM_TYPE_NAME, "Architecture Repository", false, false);
        diagram.setParentId(process.getId());
        process.setDiagramId(diagram.getId());
        process.addSubDiagram(diagram);
        diagram.setDisplayMode(0);
        return diagram;
    }
}
