/*
 * Type names for PERT chart elements; PertChartContainer passes PERT_CHART_MEMBER_TYPE to the
 * repository to create members.
 */
package app.workitem.transit;

public interface PertChartNames {

  static final String PERT_TASK_TYPE = "PERTTask";
  static final String PERT_DEPENDENCY_TYPE = "PERTDependency";
  static final String PERT_LANE_TYPE = "PERTLane";
  static final String PERT_CHART_MODEL_TYPE = "PERTChartModel";
  static final String PERT_CHART_MEMBER_TYPE = "PERTChartMember";
}
