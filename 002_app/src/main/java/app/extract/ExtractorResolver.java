package app.extract;

import app.diagram.ChartDiagram;
import app.validation.DiagramValidator;
import app.workitem.transit.ModelElement2;

/**
 * Where model elements made or taken out from a chart go: its child container (the model package
 * of its scope), while the chart can be edited; null where nothing can go into it.
 */
public class ExtractorResolver {

    public ModelElement2 resolve(ChartDiagram chart) {
        if (chart == null || !DiagramValidator.canEdit(chart)) {
            return null;
        }
        return chart.getChildContainer();
    }
}
