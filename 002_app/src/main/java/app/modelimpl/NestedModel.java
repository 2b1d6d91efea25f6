package app.modelimpl;

import app.model.Model;
import app.model.ModelItem;

/** A model inside another (a sub-process's): its depth is one more than its parent's (1 under a top model). */
public class NestedModel extends Model {
    private final Model parent;

    public NestedModel(Model parent, ModelItem... items) {
        super(items);
        this.parent = parent;
    }

    public int getDepth() {
        return parent instanceof NestedModel ? ((NestedModel) parent).getDepth() + 1 : 1;
    }
}
