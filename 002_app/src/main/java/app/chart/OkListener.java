package app.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The chart header's OK: applies the scope and headers and closes.
 */
class OkListener implements ActionListener {
    final ChartHeaderPanel owner;

    OkListener(ChartHeaderPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        this.owner.applyAndClose();
    }
}
