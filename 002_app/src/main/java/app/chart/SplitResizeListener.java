package app.chart;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JSplitPane;

/**
 * Keeps the code list under the matrix at its preferred height as the chart's card is resized; the
 * matrix takes the rest.
 */
class SplitResizeListener extends ComponentAdapter {

    final ChartDiagramPanel host;
    final JSplitPane split;

    SplitResizeListener(ChartDiagramPanel host, JSplitPane split) {
        this.host = host;
        this.split = split;
    }

    @Override
    public void componentResized(ComponentEvent e) {
        int bottom = host.bottomPanel.getPreferredSize().height + split.getDividerSize();
        split.setDividerLocation(Math.max(0, split.getHeight() - bottom));
    }
}
