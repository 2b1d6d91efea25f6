package app.icon;

import java.awt.Color;
import java.awt.Shape;
import java.awt.geom.RoundRectangle2D;

/**
 * The remove sign as a shape icon: a bar across the middle, in the remove colour unless filled
 * otherwise.
 */
public class RemoveIcon extends AbstractShapeIcon {

    public static Color redColor() {
        return alertColor();
    }

    public RemoveIcon(int size) {
        super(size);
        setFill(redColor());
    }

    @Override
    protected Shape createShape() {
        double s = getIconWidth();
        return new RoundRectangle2D.Double(s * 0.15, s * 0.42, s * 0.7, s * 0.16, s * 0.08, s * 0.08);
    }
}
