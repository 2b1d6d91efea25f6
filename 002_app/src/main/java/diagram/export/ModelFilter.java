package diagram.export;

import java.util.HashSet;
import java.util.Set;

import app.workitem.transit.ModelElement2;

/**
 * The elements an export may leave out: those this project takes from the projects it links.
 * Unless linked elements are let in, they are not walked into (restricted) and not picked up from
 * the shapes that show them.
 */
class ModelFilter {
    private final boolean includeLinked;
    private final Set<ModelElement2> linked = new HashSet<ModelElement2>();

    ModelFilter(boolean includeLinked) {
        this.includeLinked = includeLinked;
    }

    void add(ModelElement2 model) {
        linked.add(model);
    }

    boolean isRestricted(ModelElement2 model) {
        return !includeLinked && linked.contains(model);
    }

    boolean isExcludedFromAutoDiscovery(ModelElement2 model) {
        return isRestricted(model);
    }
}
