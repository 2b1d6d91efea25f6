package app.filter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The grid tool bar's Refresh: reads the grid's rows again.
 */
class RefreshListener implements ActionListener {
    final GridPanel owner;

    RefreshListener(GridPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        this.owner.reload();
    }
}
