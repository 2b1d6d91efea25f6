package app.workitem;

import app.project.Project;
import app.workitem.transit.ChartTypeContainer;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/**
 * Finds a project's chart containers: the one that holds chart headers and the one that holds
 * chart types. Each is the first of its type in the project's model.
 */
public final class searchLabel {

    private searchLabel() {
    }

    /** The project's chart header container; when it has none, a new one if create is true, else null. */
    public static ModelElement2 findOrCreateChartContainer(Project project, boolean create) {
        return findFirst(project.getProjectModel(), "ChartHeaderContainer", create);
    }

    /** The project's chart type container; when it has none, a new one if create is true, else null. */
    public static ChartTypeContainer findChartTypeContainer(Project project, boolean create) {
        return (ChartTypeContainer) findFirst(project.getProjectModel(), "ChartTypeContainer", create);
    }

    public static ModelElement2 findFirst(ModelRepository repository, String modelType, boolean create) {
        ModelElement2[] found = repository.getElementsByType(modelType);
        if (found.length > 0) {
            return found[0];
        }
        return create ? repository.createElement(modelType) : null;
    }
}
