package app.arrow;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;

/**
 * What the categories of a fishbone diagram ask of the diagram that shows them: its canvas, the
 * layer pane their in-place editors go on, the zoom, editability, the slope of their bones, and
 * to be told when a category drops its selection.
 */
public interface DiagramContext {
    JComponent getCanvas();

    JLayeredPane getLayeredPane();

    double getZoom();

    boolean isEditable();

    /** The slope of the category bones (their rise over their run). */
    double getZoom2();

    void categoryDeselected(FishboneComponent category);
}
