package app.model;

import java.util.ArrayList;
import java.util.List;

/** An item of a report, of its kind; a group (GroupItem) holds items of its own, in their order. */
public class BaseTransformer {

    private final ItemType type;
    private final List<BaseTransformer> children = new ArrayList<BaseTransformer>();

    public BaseTransformer(ItemType type) {
        this.type = type;
    }

    public ItemType getType() {
        return type;
    }

    public void add(BaseTransformer child) {
        children.add(child);
    }

    /** The group's items; null for an item that holds none. */
    public BaseTransformer[] getChildren() {
        return children.isEmpty() ? null : children.toArray(new BaseTransformer[children.size()]);
    }
}
