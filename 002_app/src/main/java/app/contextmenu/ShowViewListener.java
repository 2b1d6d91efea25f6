/*
 * Handles Show View by calling GridPanelActions.showView with one element and the builder's grid
 * panel; the menu builder offers this only for one-element selections.
 */
package app.contextmenu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.workitem.transit.ModelElement2;

class ShowViewListener implements ActionListener {
    private ModelElement2 element;
    final ElementMenuBuilder menuBuilder;

    public ShowViewListener(ElementMenuBuilder menuBuilder, ModelElement2 element) {
        this.menuBuilder = menuBuilder;
        this.element = element;
    }

    public void actionPerformed(ActionEvent e) {
        GridPanelActions.showView(this.element, this.menuBuilder.getHost());
    }

}
