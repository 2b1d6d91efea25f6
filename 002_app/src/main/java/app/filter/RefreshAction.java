package app.filter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The action of the grid's status timer: once the last status message has been shown for the
 * timer's delay, the grid's rows are read again.
 */
class RefreshAction implements ActionListener {

    private final GridPanel owner;

    RefreshAction(GridPanel owner) {
        this.owner = owner;
    }

    /** Starts the delay again, so only the last of several quick messages refreshes. */
    void restart() {
        owner.refreshTimer.restart();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.refresh();
    }
}
