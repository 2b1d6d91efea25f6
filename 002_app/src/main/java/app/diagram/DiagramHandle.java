package app.diagram;

import java.awt.Component;

import app.workitem.transit.ModelElement2;
import app.workspace.Workspace;

/**
 * A handle on the diagram of a model element (the diagram rooted at it) in the element's project:
 * it closes the diagram and opens it again, as when the element is deleted and undeleted.
 */
public final class DiagramHandle {

    private final DiagramHolder holder;
    private final Diagram diagram;

    private DiagramHandle(DiagramHolder holder, Diagram diagram) {
        this.holder = holder;
        this.diagram = diagram;
    }

    /**
     * The handle of the element's diagram in its project; with openOnly only when that diagram is
     * the one open in front, with activate the diagram is brought to the front. Null when there is
     * none.
     */
    public static DiagramHandle forElement(Workspace workspace, ModelElement2 element, boolean activate, boolean openOnly) {
        if (element == null || element.getModelRepository() == null || element.getModelRepository().getProject() == null) {
            return null;
        }
        DiagramHolder holder = element.getModelRepository().getProject().getDiagramSet();
        for (Diagram diagram : holder.getDiagrams()) {
            if (diagram.getRootElement(true) != element) {
                continue;
            }
            if (openOnly && holder.getActiveDiagram() != diagram) {
                continue;
            }
            if (activate) {
                holder.openDiagram(diagram);
            }
            return new DiagramHandle(holder, diagram);
        }
        return null;
    }

    /** Closes the diagram in its editor. */
    public void close(DiagramContext context) {
        holder.closeDiagram(diagram);
    }

    /** Opens the diagram in front again, unless it is deleted. */
    public void reopen(DiagramContext context, Component parent) {
        if (!diagram.isDeleted()) {
            holder.openDiagram(diagram);
        }
    }
}
