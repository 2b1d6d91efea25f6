package app.workitem;

import app.workitem.transit.ChartRelationshipSet;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/**
 * Finds a model's chart relationship set.
 */
public final class ChartRelationshipLookup {

    private ChartRelationshipLookup() {
    }

    /** The model's first chart relationship set; when it has none, a new one if create is true, else null. */
    public static ChartRelationshipSet findChartRelationshipSet(ModelRepository repository, boolean create) {
        for (ModelElement2 element : repository.getElementsByType("ChartRelationshipSet")) {
            if (element instanceof ChartRelationshipSet) {
                return (ChartRelationshipSet) element;
            }
        }
        return create ? (ChartRelationshipSet) repository.createElement("ChartRelationshipSet") : null;
    }
}
