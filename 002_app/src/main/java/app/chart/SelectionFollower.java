package app.chart;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The matrix's row or column selection changed: the bottom panel shows the codes of the selected
 * cells and the corner's move buttons follow what can move.
 */
class SelectionFollower implements ListSelectionListener {

    final ChartDiagramPanel host;

    SelectionFollower(ChartDiagramPanel host) {
        this.host = host;
    }

    public void valueChanged(ListSelectionEvent e) {
        if (e.getValueIsAdjusting()) {
            return;
        }
        host.highlightSelectedCodes();
        host.cornerButtons.updateButtons();
    }
}
