package app.browser;

import javax.swing.JMenuItem;

/** Makes a menu item a member of its group: a click toggles it without closing the menu. */
public class ItemGroupMember {
    private final ItemGroup group;

    public ItemGroupMember(ItemGroup group) {
        this.group = group;
    }

    void attach(JMenuItem item) {
        item.putClientProperty("CheckBoxMenuItem.doNotCloseOnMouseClick", Boolean.TRUE);
        group.add(item);
    }

    ItemGroup getGroup() {
        return group;
    }
}
