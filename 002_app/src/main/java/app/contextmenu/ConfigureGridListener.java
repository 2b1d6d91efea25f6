/*
 * Toggles the grid's filter bar from the context menu, keeping the toolbar toggle button in step
 * with whether the bar is shown.
 */
package app.contextmenu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;

import app.filter.GridPanel;

class ConfigureGridListener implements ActionListener {
    final ElementMenuBuilder menuBuilder;

    ConfigureGridListener(ElementMenuBuilder menuBuilder) {
        this.menuBuilder = menuBuilder;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        GridPanel host = this.menuBuilder.getHost();
        AbstractButton gridBtn = host.getFilterToggleButton();
        // The new state is the inverse of the button's, e.g. a selected button gives false, which
        // deselects it and hides the bar; focus moves to the name field only when the bar is being
        // shown.
        boolean visible = !gridBtn.isSelected();
        gridBtn.setSelected(visible);
        host.setFilterBarVisible(visible);
        if (visible) {
            host.getNameField().requestFocus();
        }
    }
}
