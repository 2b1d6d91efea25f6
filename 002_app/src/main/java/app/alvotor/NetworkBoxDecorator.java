/*
 * Draws a small slanted network symbol near the top right of a network box on top of the base
 * decoration: a four-sided outline with a filled dot at each corner. Only the width of the passed
 * bounds is used, so positions are relative to the graphics' current origin. The stroke is set to
 * width 1 and restored in finally, so callers keep their stroke even if drawing fails.
 */
package app.alvotor;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;

import app.decoration.Decorator;
import app.view.Bounds;

/**
 * このクラスはネットワーク・ボックスの右上に
 * ネットワーク記号を描画する装飾です。
 * @see 	{@link NetworkBoxTool}
 */
class NetworkBoxDecorator extends Decorator {
	final NetworkBoxTool tool;

	NetworkBoxDecorator(NetworkBoxTool tool1){
		super();
		tool = tool1;
	}

	@Override
	protected void paintFigure(Graphics2D graphics, Bounds rectangle) {
		super.paintFigure(graphics, rectangle);

		Stroke savedStroke = graphics.getStroke();
		try {
			graphics.setStroke(new BasicStroke(1));
			final float margin = 5.4f;
			final float height = 6.8f;
			// The top edge runs from x2 to x1 at y 6.8 and the bottom edge is 2 to the left at y
			// 13.6. For width 80: x1 74.6, x2 67.6, x3 72.6, x4 65.6.
			float x1 = rectangle.getWidth() - margin;
			float y1 = height;

			final float notchSize = 2.0f;
			final float notchWidth = 7;
			final float notchHeight = 6.8f;
			float x2 = x1 - notchWidth;
			float y2 = y1;
			float x3 = x1 - notchSize;
			float y3 = y1 + notchHeight;
			float x4 = x3 - notchWidth;
			float y4 = y3;

			GeneralPath shapePath = new GeneralPath();

			shapePath.moveTo(x2,y2);
			shapePath.lineTo(x1,y1);
			shapePath.lineTo(x3,y3);
			shapePath.lineTo(x4,y4);
			shapePath.lineTo(x2,y2);

			graphics.draw(shapePath);

			final float radius = 2.4f;
			// One ellipse object is moved to each corner with setFrame and filled, giving dots 4.8
			// across centred on the corners.
			Ellipse2D.Float hole = new Ellipse2D.Float(x2 - radius, y2 - radius, 2*radius, 2*radius);
			graphics.fill(hole);

			hole.setFrame(x1 - radius, y1 - radius, 2*radius, 2*radius);
			graphics.fill(hole);

			hole.setFrame(x3 - radius, y3 - radius, 2*radius, 2*radius);
			graphics.fill(hole);

			hole.setFrame(x4 - radius, y4 - radius, 2*radius, 2*radius);
			graphics.fill(hole);

		} finally {
			graphics.setStroke(savedStroke);
		}
	}
}
