/*
 * Panel that holds the add button and keeps its scale in a ScaleHelper bound to it; setScale and
 * getScale are final and only delegate.
 */
package app.priromex;

import javax.swing.JPanel;

class ZoomablePanel extends JPanel implements Scalable {
    final ColorLegendPanel owner;

    private final ScaleHelper<ZoomablePanel> zoomSupport = new ScaleHelper<ZoomablePanel>(this);

    ZoomablePanel(ColorLegendPanel _owner) {
        owner = _owner;
    }

    public final void setScale(double scale) {
        zoomSupport.setScale(scale);
    }

    public final double getScale() {
        return zoomSupport.getScale();
    }
}
