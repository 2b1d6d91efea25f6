package app.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The chart header's project scope radio: switches the chart's scope when the user picks it.
 */
class ProjectRadioListener implements ActionListener {
    final ChartHeaderPanel owner;

    ProjectRadioListener(ChartHeaderPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        this.owner.applyProjectScope(true);
    }
}
