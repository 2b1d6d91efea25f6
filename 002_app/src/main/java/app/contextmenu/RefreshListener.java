/*
 * Refreshes the grid from the context menu: the panel reloads first and then refreshView is called
 * with null, so the view is redrawn after the data has been reloaded.
 */
package app.contextmenu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.filter.GridPanel;

class RefreshListener implements ActionListener {
    final ElementMenuBuilder menuBuilder;

    RefreshListener(ElementMenuBuilder menuBuilder) {
        this.menuBuilder = menuBuilder;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        GridPanel gridPanel = this.menuBuilder.getHost();
        gridPanel.reload();
        gridPanel.refreshView(null);
    }
}
