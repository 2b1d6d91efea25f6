package app.path;

import app.model.ItemDefinition;
import app.model.ModelAttribute;

/** A group of columns of a path table: the attributes shown of the items of one definition. */
public class ColumnSpec {
    private final ItemDefinition type;
    private final ModelAttribute[] attributes;

    public ColumnSpec(ItemDefinition type, ModelAttribute... attributes) {
        this.type = type;
        this.attributes = attributes;
    }

    public ItemDefinition getType() {
        return type;
    }

    public ModelAttribute[] getAttributes() {
        return attributes.clone();
    }
}
