package app.view;

import app.binding.ItemBinder;

/**
 * Makes the view of an item: integrated, the view sits scrolled in its owner's window; automatic,
 * it follows its item's changes by itself while it is shown.
 */
public interface ViewProvider {

    ItemView createView(ItemBinder owner, boolean integrated, boolean automatic);
}
