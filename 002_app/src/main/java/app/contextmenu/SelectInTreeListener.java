/*
 * Selects the captured elements in the tree through GridPanelActions, with the grid panel fetched
 * from the menu builder at click time; the whole selection is passed, not just the first element.
 */
package app.contextmenu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.workitem.transit.ModelElement2;

class SelectInTreeListener implements ActionListener {
    private ModelElement2[] elements;
    final ElementMenuBuilder menuBuilder;

    public SelectInTreeListener(ElementMenuBuilder menuBuilder, ModelElement2[] elements) {
        this.menuBuilder = menuBuilder;
        this.elements = elements;
    }

    public void actionPerformed(ActionEvent e) {
        GridPanelActions.selectInTree(this.elements, this.menuBuilder.getHost());
    }

}
