package app.diagram.loader;

import com.vp.vpserver.shared.webdiagram.WDDiagramDTO;

import app.diagram.Diagram;

/**
 * A display where failure messages can be shown.
 */
public interface DiagramImportSink
{
    /**
     * Accepts a diagram for later handling.
     * @param diagram   a newly imported diagram
     */
    void addPending(Diagram diagram);

    /**
     * This should reflect a web diagram that is failed for some reason.
     * @param dto   DTO for a failed diagram
     */
    void addFailedDiagram(WDDiagramDTO dto);

    /**
     * Shows the accumulated failures.
     */
    void showFailures();
}
