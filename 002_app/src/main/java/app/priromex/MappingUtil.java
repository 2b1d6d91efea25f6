package app.priromex;

import java.awt.geom.Rectangle2D;

/** A box an AlignmentStrategy places: an area, or a label to be placed in it. */
class MappingUtil extends Rectangle2D.Double {
}
