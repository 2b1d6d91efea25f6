/*
 * Holds where a chooser dialog opens and how large it is, as a fixed location and size.
 */
package app.chooserdialog;

import java.awt.Dimension;
import java.awt.Point;

/** Where a chooser dialog opens and at what size. */
public class ChooserOrigin {

    private final Point location;

    private final Dimension size;

    public ChooserOrigin(Point location, Dimension size) {
        // Copying here and in both getters keeps callers' later changes to a Point or Dimension
        // out of this origin.
        this.location = new Point(location);
        this.size = new Dimension(size);
    }

    public Point getLocation() {
        return new Point(location);
    }

    public Dimension getSize() {
        return new Dimension(size);
    }
}
