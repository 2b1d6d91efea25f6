package app.filter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.docgen.columns.ColumnConfigPanel;

/**
 * The grid tool bar's Configure Columns: opens the column configuration of the grid.
 */
class ConfigColumnsListener implements ActionListener {
    final GridPanel owner;

    ConfigColumnsListener(GridPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        ColumnConfigPanel.show(this.owner);
    }
}
