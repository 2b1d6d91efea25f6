package app.workitem.transit;

import java.util.HashMap;
import java.util.Map;

/**
 * What a copy from one repository into another has made of each element: the copy of an element
 * by the element.
 */
public class IdMap {

    private final ModelRepository source;
    private final ModelRepository target;
    private final Map<ModelElement2, ModelElement2> copies = new HashMap<>();

    public IdMap(ModelRepository source, ModelRepository target) {
        this.source = source;
        this.target = target;
    }

    public void put(ModelElement2 element, ModelElement2 copy) {
        copies.put(element, copy);
    }

    /**
     * The element's counterpart in the target: its copy when one was made, else the target's
     * element of the same id (the element itself within one repository); with create, a new
     * element of its type and name when the target has none.
     */
    public ModelElement2 map(ModelElement2 element, boolean create) {
        ModelElement2 copy = copies.get(element);
        if (copy != null) {
            return copy;
        }
        if (target == null || target == source) {
            return element;
        }
        copy = target.findElement(element.getId());
        if (copy == null && create) {
            copy = target.createElement(element.getModelType());
            copy.setName(element.getName());
            copies.put(element, copy);
        }
        return copy;
    }
}
