package app.diagram;

import alvotor.metamodel.ModelContext;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ReportDefinition;

/** A data report diagram: it lists what its report definition (app.workitem.transit.ReportDefinition) names. */
public class DataReportDiagram extends DiagramElement {

    public static final String DIAGRAM_TYPE_NAME = "DataReportDiagram";

    public DataReportDiagram(ModelContext context) {
        super(context, DIAGRAM_TYPE_NAME);
    }

    /** The report definition the diagram lists; null where it has none. */
    public ReportDefinition getReport() {
        ModelElement2 model = getModelRepository() == null ? null : getModelRepository().findByAddress(getLink("report"));
        return model instanceof ReportDefinition ? (ReportDefinition) model : null;
    }
}
