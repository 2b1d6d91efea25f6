package app.workitem.transit;

/**
 * An element a PERT chart is drawn from: a diagram-with-detail artifact definition, whose
 * artifact's work packages become the chart's lanes and tasks (app.elsatra.PertChartBuilder).
 */
public interface PertChartElement {
}
