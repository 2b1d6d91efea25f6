package app.editor;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/** A group of a diagram type's shape palette: its entries (shape entries or groups). */
public class ItemGroup {

    private final String name;
    private final List<Object> items;

    public ItemGroup(String name, Object... items) {
        this.name = name;
        this.items = Arrays.asList(items);
    }

    public String getName() {
        return name;
    }

    public Iterator<Object> getItems() {
        return items.iterator();
    }
}
