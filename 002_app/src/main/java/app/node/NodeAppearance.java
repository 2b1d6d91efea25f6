package app.node;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/** How a node figure looks in one of its modes: its outline, its least size and its caption's place. */
public interface NodeAppearance {
    /** Grows the bounds to the least size the mode allows. */
    void adjustBounds(Rectangle bounds);

    /** Places the caption; finished, it is drawn again. */
    void layoutLabel(boolean finished);

    void fill(Graphics2D g);

    void draw(Graphics2D g);

    /** Whether the point, in the figure's coordinates, lies on the figure. */
    boolean contains(double x, double y);
}
