package app.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An item of a model that paths run through: of a definition, with its attributes' values, and
 * leading on to the items after it.
 */
public class ModelItem {
    private final ItemDefinition definition;
    private final Map<String, Object> values = new HashMap<>();
    private final List<ModelItem> next = new ArrayList<>();

    public ModelItem(ItemDefinition definition) {
        this.definition = definition;
    }

    /** The attribute holding an item's name. */
    public static final String NAME = "name";

    /** The item's name: its value of the attribute "name"; null where it has none. */
    public String getName() {
        Object name = values.get(NAME);
        return name == null ? null : name.toString();
    }

    public ItemDefinition getDefinition() {
        return definition;
    }

    /** The value of the attribute with the name; null where it has none. */
    public Object getValue(String attribute) {
        return values.get(attribute);
    }

    public void setValue(String attribute, Object value) {
        values.put(attribute, value);
    }

    /** Makes the item lead on to the other. */
    public void addNext(ModelItem item) {
        next.add(item);
    }

    public ModelItem[] getNextItems() {
        return next.toArray(new ModelItem[0]);
    }
}
