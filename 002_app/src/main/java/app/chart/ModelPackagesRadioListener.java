package app.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The chart header's model/package scope radio: switches the chart's scope when the user picks it.
 */
class ModelPackagesRadioListener implements ActionListener {
    final ChartHeaderPanel owner;

    ModelPackagesRadioListener(ChartHeaderPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        this.owner.applyModelPackagesScope(true);
    }
}
