package alvotor.strategy;

import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

public class CapabilityIcon {

    private static final float UNIT_SIZE = 3.2F; //size of the unit is 3.2 pixels

    /**
     * Built once and shared by every capability figure.
     */
    public static final Shape SHAPE;

    static {
        GeneralPath gp = new GeneralPath();
        Rectangle2D r = new Rectangle2D.Float();

        // The icon fills a 3×3 unit box, 9.6 × 9.6. The three rectangles overlap, and append(r,
        // false) keeps each one as its own subpath.
        r.setFrame(0, 2 * UNIT_SIZE, 3 * UNIT_SIZE, UNIT_SIZE); //Bottom bar r
        gp.append(r, false);

        r.setFrame(UNIT_SIZE, UNIT_SIZE, 2 * UNIT_SIZE, 2 * UNIT_SIZE); // Middle square r
        gp.append(r, false);

        r.setFrame(2 * UNIT_SIZE, 0, UNIT_SIZE, 3 * UNIT_SIZE);// Right vertical bar r
        gp.append(r, false);

        SHAPE = gp;

    }

}
