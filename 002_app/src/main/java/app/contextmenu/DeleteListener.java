/*
 * Deletes the element array captured when the menu was built, passing the builder's grid panel to
 * GridPanelActions as host; nothing from the event is used.
 */
package app.contextmenu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.workitem.transit.ModelElement2;

class DeleteListener implements ActionListener {
    private ModelElement2[] elements;
    final ElementMenuBuilder menuBuilder;

    public DeleteListener(ElementMenuBuilder menuBuilder, ModelElement2[] elements) {
        this.menuBuilder = menuBuilder;
        this.elements = elements;
    }

    public void actionPerformed(ActionEvent e) {
        GridPanelActions.deleteElements(this.elements, this.menuBuilder.getHost());
    }
}
