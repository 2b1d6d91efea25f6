package app.extract;

import app.diagram.Diagram;
import app.validation.DiagramValidator;
import app.workitem.transit.ModelRepository;

/**
 * Where model elements taken out of a diagram's content go: the diagram's repository, while the
 * diagram can be edited; null where nothing can be extracted into it.
 */
public class ExtractorResolver {

    public ModelRepository resolve(Diagram diagram) {
        if (diagram == null || !DiagramValidator.canEdit(diagram)) {
            return null;
        }
        return diagram.getModelRepository();
    }
}
