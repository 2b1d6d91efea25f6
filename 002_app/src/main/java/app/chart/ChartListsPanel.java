package app.chart;

import java.awt.Dimension;

import javax.swing.JPanel;

/**
 * The chart configuration's "Chart Diagram" panel (row and column item lists, text items,
 * structuring view), standing beside the available model elements: unless given a size, it is
 * at least as tall as they are.
 */
class ChartListsPanel extends JPanel {

    private final JPanel available;

    ChartListsPanel(DiagramConfigPanel owner, JPanel available) {
        this.available = available;
    }

    @Override
    public Dimension getPreferredSize() {
        Dimension size = super.getPreferredSize();
        if (!isPreferredSizeSet()) {
            size.height = Math.max(size.height, available.getPreferredSize().height);
        }
        return size;
    }
}
