package app.workitem.transit;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** An element seen as a node of the model tree: its children, by type. */
public class ModelNode {
    private final ModelElement2 element;

    public ModelNode(ModelElement2 element) {
        this.element = element;
    }

    public ModelElement2 getElement() {
        return element;
    }

    /** The children of that model type, in order. */
    public Iterator childIterator(String modelType) {
        List<ModelElement2> result = new ArrayList<>();
        for (ModelElement2 child : element.toChildrenArray()) {
            if (modelType.equals(child.getModelType())) {
                result.add(child);
            }
        }
        return result.iterator();
    }
}
