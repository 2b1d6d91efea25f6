package app.workitem.transit;

import java.util.ArrayList;
import java.util.List;

/**
 * One delete: the elements it has taken out, in order.
 */
public class DeleteContext {

    private final List<ModelElement2> deleted = new ArrayList<>();

    void addDeleted(ModelElement2 element) {
        deleted.add(element);
    }

    public ModelElement2[] getDeletedElements() {
        return deleted.toArray(new ModelElement2[0]);
    }
}
