/*
 * Menu action that, when fired, only asks GridPanelActions to finish any editing in progress on
 * the menu builder's grid panel.
 */
package app.contextmenu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConfigureColumnsListener implements ActionListener {
    final ElementMenuBuilder menuBuilder;

    ConfigureColumnsListener(ElementMenuBuilder menuBuilder) {
        this.menuBuilder = menuBuilder;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        GridPanelActions.finishEditing(this.menuBuilder.getHost());
    }
}
