/*
 * Gives a PERT chart diagram typed access to its primary and secondary nodes; each accessor
 * returns null when the node is missing or is not a PertChartElement.
 */
package app.workitem.transit;

import app.metamodel.DiagramContext;

public class PertChartDiagram extends ChartDiagramBase {

  public PertChartDiagram(DiagramContext context) {
    super(context);
  }

  public PertChartElement getPrimaryElement() {
    final DiagramNode diagramNode = getPrimaryNode();
    return (diagramNode instanceof PertChartElement) ? (PertChartElement) diagramNode : null;
  }

  public PertChartElement getSecondaryElement() {
    final DiagramNode diagramNode = getSecondaryNode();
    return (diagramNode instanceof PertChartElement) ? (PertChartElement) diagramNode : null;
  }
}
