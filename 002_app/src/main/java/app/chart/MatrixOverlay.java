package app.chart;

import java.awt.Graphics;

import app.overlay.ScrollOverlay;

/** The overlay over the chart's matrix; what it shows is drawn by its painter. */
class MatrixOverlay extends ScrollOverlay {

    final ChartDiagramPanel host;
    final OverlayPainter painter;

    MatrixOverlay(ChartDiagramPanel host, OverlayPainter painter) {
        this.host = host;
        this.painter = painter;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        painter.paint(g, getWidth(), getHeight());
    }
}
