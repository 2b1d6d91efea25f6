package app.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The items a model holds, in order, which paths are followed through. */
public class Model {
    private final List<ModelItem> items = new ArrayList<>();

    public Model(ModelItem... items) {
        this.items.addAll(Arrays.asList(items));
    }

    public ModelItem[] getItems() {
        return items.toArray(new ModelItem[0]);
    }

    /** How many of the model's items lead on to the item. */
    public int countIncoming(ModelItem item) {
        int count = 0;
        for (ModelItem candidate : items) {
            count += Arrays.asList(candidate.getNextItems()).contains(item) ? 1 : 0;
        }
        return count;
    }
}
