/*
 * Resizes the grid's columns to fit by handing the menu builder's grid panel to
 * FilterTableBinder.fitColumns when the Fit columns width item fires.
 */
package app.contextmenu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.filter.FilterTableBinder;

class FitColumnsListener implements ActionListener {
    final ElementMenuBuilder menuBuilder;

    FitColumnsListener(ElementMenuBuilder menuBuilder) {
        this.menuBuilder = menuBuilder;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        FilterTableBinder.fitColumns(this.menuBuilder.getHost());
    }
}
