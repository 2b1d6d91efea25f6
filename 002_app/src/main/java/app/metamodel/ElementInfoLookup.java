package app.metamodel;

import app.workitem.transit.ElementInfoContainer;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/** Finds the meta-model container of a project's model: a model that has one is a meta-model. */
public final class ElementInfoLookup {

    private ElementInfoLookup() {
    }

    /** The model's container; with create, a new one where it has none, else null. */
    public static ElementInfoContainer find(ModelRepository model, boolean create) {
        for (ModelElement2 element : model.getRootElements(ElementInfoContainer.MODEL_TYPE)) {
            if (element instanceof ElementInfoContainer) {
                return (ElementInfoContainer) element;
            }
        }
        return create ? (ElementInfoContainer) model.createElement(ElementInfoContainer.MODEL_TYPE) : null;
    }
}
