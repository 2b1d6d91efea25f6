/*
 * Selection handler for CategoryView: focusing asks for keyboard focus within the component's
 * window, and its refresh hook calls the view's host refresh.
 */
package app.explorer;

import java.awt.Component;

import app.view.SelectionHandler;

class ViewSelectionHandler extends SelectionHandler {
    final CategoryView owner;

    ViewSelectionHandler(CategoryView owner) {
        this.owner = owner;
    }

    @Override
    protected void focusComponent(Component component) {
        component.requestFocusInWindow();
    }

    @Override
    protected void onRefresh() {
        owner.host.refresh();
    }
}
