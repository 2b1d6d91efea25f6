/*
 * Holds a grouping's key, its display label looked up once from IconRegistry, and the name and
 * fill colour that GroupingDialog edits.
 */
package app.lanrarix;

import java.awt.Color;

import app.i18n.Messages;
import app.project.IconRegistry;
import app.selection.ModelTypeEntry;

/**
 * GroupingItem
 * 
 */
final class GroupingItem {
    public final String key;
    public final String label;
    String name;
    Color fill;


    /**
     * Constructor for <code>GroupingItem</code>.
     * 
     * @param key
     */
    public GroupingItem(String key) {
        super();
        this.key = key;
        this.label = IconRegistry.getInstance().getLabel(key, false);
    }


    public String toString() {
        // An empty or null name falls back to the formatted "Unnamed" message built with the
        // label; otherwise the name is shown as it is.
        return this.name == null || this.name.length() == 0? Messages.format("Unnamed {1}", new String[]{this.label}) : this.name;
    }


    public boolean equals(Object obj) {
        // Apart from identity, an item equals only a ModelTypeEntry whose typeName matches key.
        // Any other object, even another GroupingItem with the same key, is unequal.
        boolean ret = super.equals(obj);
        if (ret) {
            return ret;
        } else {
            if (obj instanceof ModelTypeEntry) {
                return this.key.equals(((ModelTypeEntry)obj).typeName);
            } else {
                return false;
            }
        }
    }


    public void setName(String name) {
        this.name = name;
    }


    public void setFill(Color fill) {
        this.fill = fill;
    }

}
