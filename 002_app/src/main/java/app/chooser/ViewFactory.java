/*
 * Creates a new BinderView on each call, passing the binder and both flags through unchanged; the
 * stored context is not used.
 */
package app.chooser;

import app.binding.ItemBinder;
import app.browser.BinderView;
import app.view.ItemView;
import app.view.ViewProvider;

/**
 * View class to create structures.
 *
 */
class ViewFactory implements ViewProvider {

    final ProjectContext context;

    ViewFactory(ProjectContext context) {
        super();

        // set context
        this.context = context;
    }

    public ItemView createView(ItemBinder owner,
                                boolean integrated,
                                boolean automatic) {
        return (new BinderView(owner,
                integrated, automatic));
    }
}
