package app.chart;

import java.awt.BorderLayout;
import java.awt.Container;

/**
 * The chart's table card: the tool bar at the top and the matrix with its code list in the centre
 * (a BorderLayout), with the floating controls placed over the matrix's visible part.
 */
class MatrixLayout extends BorderLayout {

    final ChartDiagramPanel host;

    MatrixLayout(ChartDiagramPanel host) {
        this.host = host;
    }

    @Override
    public void addLayoutComponent(java.awt.Component comp, Object constraints) {
        // The overlay is placed by layoutContainer, not as one of the five regions.
        if (comp != host.scrollSync) {
            super.addLayoutComponent(comp, constraints);
        }
    }

    @Override
    public void layoutContainer(Container parent) {
        super.layoutContainer(parent);
        if (host.scrollSync != null) {
            host.scrollSync.updateLayout();
        }
    }
}
