package app.index;

import app.diagram.Diagram;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/**
 * The elements of a project by their ids: an element or diagram brought in from elsewhere (an
 * imported project) is put under its id in its repository, where it is not yet (one the merge
 * deleted since, as a second UeXcelerInfo folded into the project's, is not put back).
 */
public final class ElementIndex {

    private ElementIndex() {
    }

    public static void update(ModelElement2 element) {
        ModelRepository repository = element.getModelRepository();
        if (repository != null && !element.isDeleted()) {
            repository.addModelElement(element);
        }
    }

    public static void update(Diagram diagram) {
        if (diagram instanceof ModelElement2) {
            update((ModelElement2) diagram);
        }
    }
}
