/*
 * Chart diagram model for PERT charts that adds nothing to ChartDiagramModelBase.
 */
package app.workitem.transit;

import alvotor.metamodel.ModelContext;

public class PertChartDiagramModel extends ChartDiagramModelBase {

  public PertChartDiagramModel(ModelContext context) {
    super(context);
  }
}
