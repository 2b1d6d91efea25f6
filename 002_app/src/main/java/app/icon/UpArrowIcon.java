/*
 * Traces an N-shaped stroke: down the left side, diagonally up to the top right, and down the
 * right side. It ends in a small triangle whose tip lies r below the bottom-right corner. For an
 * icon 16 wide the corners are (8,6), (8,12), (12,6) and (12,12), and r is 4/6, about 0.67.
 */
package app.icon;

import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;

final class UpArrowIcon extends AbstractShapeIcon {

	UpArrowIcon(int size) {

		super(size);

	}

	@Override
	protected Shape createShape() {

		int width = getIconWidth();

		float offx = width / 4f;
		float offy = width / 4f;
		float offsetx = offx / 2f;
		float offsety = offy / 2f;

		float x1 = offsetx + 2 * offx - offx/2;
		float y1 = offsety + 2 * offy - offy;
		float x2 = offsetx + 3 * offx - offx / 2;
		float y2 = offsety + 3 * offy - offy / 2;

		float r = offx / 6f;

		GeneralPath generalPath = new GeneralPath();

		generalPath.append(new Line2D.Float(x1, y1, x1, y2),	false);
		generalPath.append(new Line2D.Float(x1, y2, x2, y1),	false);
		generalPath.append(new Line2D.Float(x2, y1, x2, y2),	false);
		generalPath.append(new Line2D.Float(x2, y2+r, x2-r, y2),	false);
		generalPath.append(new Line2D.Float(x2-r, y2, x2+r, y2),	true);
		generalPath.append(new Line2D.Float(x2+r, y2, x2, y2+r),	true);

		return generalPath;

	}

}
