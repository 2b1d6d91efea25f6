package app.projects;

import java.util.LinkedHashSet;
import java.util.Set;

/** The items selected in the projects browser, the last one chosen first. */
class JsBridge {
    private final Set<ItemModel> selected = new LinkedHashSet<>();
    private ItemModel last;

    public ItemModel getSelected() { return last; }
    public boolean isSelected(ItemModel m) { return selected.contains(m); }

    public void addSelected(ItemModel m) {
        selected.add(m);
        last = m;
    }

    public void setSelected(ItemModel m) {
        selected.clear();
        last = null;
        if (m != null)
            addSelected(m);
    }
}
