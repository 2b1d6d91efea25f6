package app.workitem;

import java.util.ArrayList;
import java.util.List;

import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/**
 * What a matrix view's mouse chooses, as the project's model holds it: the elements the proxies
 * of a cell stand for (a proxy names its element by id).
 */
public class SelectionModel {

    private final ModelRepository repository;

    public SelectionModel(ModelRepository repository) {
        this.repository = repository;
    }

    /** The elements of the model the proxies stand for, in their order; those it does not hold left out. */
    public ModelElement2[] select(MetaModelProxy... proxies) {
        List<ModelElement2> selected = new ArrayList<>();
        for (MetaModelProxy proxy : proxies) {
            ModelElement2 element = proxy == null || repository == null ? null : repository.findElement(proxy.getId());
            if (element != null) {
                selected.add(element);
            }
        }
        return selected.toArray(new ModelElement2[0]);
    }
}
