package app.diagram;

import alvotor.metamodel.ModelContext;

/** A chart diagram; a form's chart keeps its sub charts and the chart it was copied to. */
public class ChartDiagram extends DiagramElement {

    public static final String DIAGRAM_TYPE_NAME = "ChartDiagram";

    public ChartDiagram(ModelContext context) {
        super(context, DIAGRAM_TYPE_NAME);
    }

    /** The diagram type, as the holder creates it by. */
    public String getDiagramTypeName() {
        return getDiagramType();
    }

    /** The template the chart was made from, by id. */
    public String getTemplateId() {
        return getLink("templateId");
    }

    /** A chart made for a form of this one: kept by id in the sub charts list. */
    public void addSubChart(ChartDiagram subChart) {
        String subCharts = getLink("subCharts");
        setLink("subCharts", subCharts == null ? subChart.getId() : subCharts + "," + subChart.getId());
    }

    /** The chart made as this one's copy, by id. */
    public void setChartCopy(ChartDiagram copy) {
        setLink("chartCopy", copy == null ? null : copy.getId());
    }

    /** The transition whose form the chart is, by id. */
    public void setTransitionId(String transitionId) {
        setLink("transitionId", transitionId);
    }
}
