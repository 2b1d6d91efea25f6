package app.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The chart header's diagrams scope radio: switches the chart's scope when the user picks it.
 */
class DiagramsRadioListener implements ActionListener {
    final ChartHeaderPanel owner;

    DiagramsRadioListener(ChartHeaderPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        this.owner.applyDiagramsScope(true);
    }
}
