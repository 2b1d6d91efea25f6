package app.diagram;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;

/** The editor a diagram is shown and edited in: its canvas, its layers, its zoom and whether it may be edited. */
public interface DiagramContext {

    JComponent getCanvas();

    JLayeredPane getLayeredPane();

    /** The zoom the diagram is drawn at (1.0 at its size). */
    double getZoom();

    /** The zoom the editor's second (overview) drawing uses. */
    double getZoom2();

    boolean isEditable();
}
