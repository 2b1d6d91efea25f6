package app.filter;

import java.util.Iterator;
import java.util.TreeSet;

import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/**
 * The model types a project uses.
 */
public final class ModelTypeQuery {

    private ModelTypeQuery() {
    }

    /** The types of the model's elements that the filter accepts, each once, sorted by name. */
    public static String[] find(ModelRepository model, ElementFilter filter) {
        TreeSet<String> types = new TreeSet<String>();
        for (Iterator it = model.elementIterator(); it.hasNext();) {
            String type = ((ModelElement2) it.next()).getModelType();
            if (filter == null || filter.accepts(type)) {
                types.add(type);
            }
        }
        return types.toArray(new String[types.size()]);
    }
}
