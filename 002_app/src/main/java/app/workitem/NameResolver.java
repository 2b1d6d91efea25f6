package app.workitem;

import app.icons.ModelIconRegistry;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/** The icon a document shows for an element of a repository: its model type's, as the repository knows the element. */
public class NameResolver {

    private final ModelRepository repository;

    public NameResolver(ModelRepository repository) {
        this.repository = repository;
    }

    /** The resource path of the element's icon (the repository's own copy of it where it holds one). */
    public String resolve(ModelElement2 element) {
        ModelElement2 known = repository == null ? null : repository.findById(element.getId());
        return ModelIconRegistry.getInstance().getModelIconPath(known != null ? known : element);
    }
}
