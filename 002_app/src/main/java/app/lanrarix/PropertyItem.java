/*
 * Describes one property or viewpoint entry by key and mode, with the editable caption, width and
 * visibility that PropertyDialog and the list renderers use.
 */
package app.lanrarix;

import app.i18n.Messages;
import app.selection.ModelTypeEntry;
import app.workitem.transit.ArrayUtil;

/**
 * PropertyItem
 * 
 */
final class PropertyItem {
    public final String key;
    /**
     * The constructor treats 0 as a property and any other value as a viewpoint, while toString
     * labels only 1 as Viewpoint.
     */
    public final int mode;

    String caption;
    /**
     * Null until set; the renderer and PropertyDialog treat null as 0.
     */
    Integer width;
    boolean visible = true;


    /**
     * Constructor for <code>PropertyItem</code>.
     * 
     * @param modelTypes
     * @param key
     * @param mode
     */
    public PropertyItem(ModelTypeEntry[] modelTypes, String key, int mode) {
        super();
        this.key = key;
        this.mode = mode;
        // Property mode needs at least one model type, because the caption is looked up for the
        // first type's typeName. The key name starts hidden.
        if (mode == 0) {
            // Property
            this.caption = ArrayUtil.getPropertyCaption(modelTypes[0].typeName, this.key, true);
            if ("name".equals(this.key)) {
                this.visible = false;
            }
        } else {
            // Viewpoint
            this.caption = this.key;
        }
    }


    public boolean equals(Object obj) {
        // Two items are equal when their mode and key match, whatever their caption, width or
        // visibility.
        boolean ret = super.equals(obj);
        if (ret) {
            return ret;
        } else {
            if (obj instanceof PropertyItem) {
                PropertyItem p = (PropertyItem)obj;
                return this.mode == p.mode && this.key.equals(p.key);
            } else {
                return false;
            }
        }
    }


    public String toString() {
        // For example, caption Size in mode 1 gives Size followed by the translated Viewpoint word
        // in parentheses.
        return this.caption + " (" + (this.mode == 1? Messages.get("Viewpoint") : Messages.get("General")) + ")";
    }


    public void setCaption(String caption) {
        this.caption = caption;
    }


    public void setWidth(Integer width) {
        this.width = width;
    }


    public void setVisible(boolean visible) {
        this.visible = visible;
    }

}
