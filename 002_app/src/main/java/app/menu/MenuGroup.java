package app.menu;

import java.util.ArrayList;
import java.util.List;

/** An entry of a menu that opens a submenu of its children. */
public class MenuGroup extends MenuItem {

    private final List<MenuItem> children = new ArrayList<>();

    public void addChild(MenuItem child) {
        children.add(child);
    }

    public List<MenuItem> getChildren() {
        return children;
    }
}
