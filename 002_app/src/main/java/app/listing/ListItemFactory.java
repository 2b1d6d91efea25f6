/*
 * Builds a ListItem from only the element's id and the given repository; the element object itself
 * is not passed on.
 */
package app.listing;

import app.items.ListItem;
import app.workitem.transit.ModelItem;
import app.workitem.transit.ModelRepository;

/** Makes the list items of attached files. */
public final class ListItemFactory {
    private ListItemFactory() {
    }

    public static ListItem create(ModelItem element, ModelRepository repository) {
        return new ListItem(element.getId(), repository);
    }
}
