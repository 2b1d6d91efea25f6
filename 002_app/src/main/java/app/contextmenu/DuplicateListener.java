/*
 * Duplicates the captured elements through GridPanelActions; one class serves both the plain and
 * the recursive menu items, told apart only by the flag fixed at construction.
 */
package app.contextmenu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.workitem.transit.ModelElement2;

class DuplicateListener implements ActionListener {
    private ModelElement2[] elements;
    final ElementMenuBuilder menuBuilder;
    /**
     * True for the Duplicate Recursively item and false for Duplicate.
     */
    private boolean recursive;

    public DuplicateListener(ElementMenuBuilder menuBuilder, ModelElement2[] elements, boolean recursive) {
        this.menuBuilder = menuBuilder;
        this.elements = elements;
        this.recursive = recursive;
    }

    public void actionPerformed(ActionEvent e) {
        GridPanelActions.duplicateElements(this.elements, this.recursive, this.menuBuilder.getHost());
    }
}
