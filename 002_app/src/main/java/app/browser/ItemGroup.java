package app.browser;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;

/** The check items of a filter menu that belong together: the menu stays open while they are toggled. */
public class ItemGroup {
    private final List<JMenuItem> items = new ArrayList<>();

    void add(JMenuItem item) {
        items.add(item);
    }

    public JMenuItem[] getItems() {
        return items.toArray(new JMenuItem[0]);
    }

    void clear() {
        items.clear();
    }
}
