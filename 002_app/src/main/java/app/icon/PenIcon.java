/*
 * Builds a diagonal stroke running down and right from the icon's middle. It ends in a small right
 * triangle whose corner lies one pixel below and to the right of the stroke's end. For width 16
 * the stroke runs from (8,8) to (12,12), and the triangle's corner is at (13,13) with legs r = 1.
 */
package app.icon;

import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;

final class PenIcon extends AbstractShapeIcon {

	PenIcon(int size) {
		super(size);
	}

	@Override
	protected Shape createShape() {

		int width = getIconWidth();

		float offx = width / 4f;
		float offy = width / 4f;
		float offsetx = offx / 2f;
		float offsety = offy / 2f;

		float x1 = offsetx + 2 * offx - offx / 2;
		float y1 = offsety + 2 * offy - offy / 2;
		float x2 = offsetx + 3 * offx - offx / 2;
		float y2 = offsety + 3 * offy - offy / 2;

		float r = offx / 4f;

		GeneralPath generalPath = new GeneralPath();

		generalPath.append(new Line2D.Float(x1, y1, x2, y2), false);
		generalPath.append(new Line2D.Float(x2 + 1, y2 + 1, x2 + 1, y2 + 1 - r),
				false);
		generalPath.append(new Line2D.Float(x2 + 1, y2 + 1 - r, x2 + 1 - r, y2 + 1),
				true);
		generalPath.append(new Line2D.Float(x2 + 1 - r, y2 + 1, x2 + 1, y2 + 1), true);

		return generalPath;

	}

}
