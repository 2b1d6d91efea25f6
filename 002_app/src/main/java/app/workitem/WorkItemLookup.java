package app.workitem;

import app.workitem.transit.ChartRelationshipSet;
import app.workitem.transit.ModelRepository;

/**
 * Finds the model parts that work items are built on.
 */
public final class WorkItemLookup {

    private WorkItemLookup() {
    }

    /** The model's chart relationship set, made when the model has none yet. */
    public static ChartRelationshipSet findChartSet(ModelRepository repository) {
        return ChartRelationshipLookup.findChartRelationshipSet(repository, true);
    }
}
