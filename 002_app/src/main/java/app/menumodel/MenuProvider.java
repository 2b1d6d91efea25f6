package app.menumodel;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the entries of a menu to the views attached to it, and takes the entry chosen in them.
 */
public abstract class MenuProvider {

    private final List<MenuView> views = new ArrayList<MenuView>();

    /**
     * The entries to show now, in order.
     */
    public abstract Object[] menuItems();

    /**
     * Called with the entry the user chose in an attached view.
     */
    public abstract void onSelect(Object object);

    public void attach(MenuView view) {
        if (!views.contains(view)) {
            views.add(view);
        }
    }

    public void detach(MenuView view) {
        views.remove(view);
    }

    /**
     * Has every attached view build its entries again from menuItems().
     */
    protected void rebuildMenus() {
        for (MenuView view : new ArrayList<MenuView>(views)) {
            view.rebuild();
        }
    }
}
