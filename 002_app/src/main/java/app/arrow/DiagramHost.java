package app.arrow;

import javax.swing.JComponent;

public interface DiagramHost {
    JComponent getCanvas();
    /**
     * Returns the current zoom value of the diagram
     */
    double getScale();
    /**
     * Must be non-zero, since FishboneConnector divides by it.
     */
    double getSlope();
}
