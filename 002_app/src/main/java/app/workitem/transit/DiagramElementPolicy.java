package app.workitem.transit;

import java.util.ArrayList;
import java.util.List;

/**
 * A model's list of the diagram links (or notes) made in it, in the order they were made.
 */
public class DiagramElementPolicy {

    private final ModelRepository repository;
    private final List<ModelElement2> elements = new ArrayList<>();

    public DiagramElementPolicy(ModelRepository repository) {
        this.repository = repository;
    }

    /** Adds the element once; with modify, the model counts as changed. */
    public void add(ModelElement2 element, boolean modify) {
        if (element != null && !elements.contains(element)) {
            elements.add(element);
            if (modify) {
                repository.markModified();
            }
        }
    }
}
