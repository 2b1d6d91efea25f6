package app.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The chart header's Cancel: puts back the state captured when the header was opened.
 */
class CancelListener implements ActionListener {
    final ChartHeaderPanel owner;

    CancelListener(ChartHeaderPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        this.owner.restoreState();
    }
}
