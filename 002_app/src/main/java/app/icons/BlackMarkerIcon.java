package app.icons;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;

import org.pushingpixels.flamingo.api.common.icon.ResizableIcon;

/**
 * Marker icon with a black diamond, drawn in an 18x18 design box and scaled to the size set by
 * setDimension.
 */
public class BlackMarkerIcon implements ResizableIcon {
	/**
	 * Paints the icon on the specified graphics context. You can
	 * install a custom transformation on the graphics context to scale the image.
	 * 
	 * @param g Graphics context.
	 */
	public static void paintShape(Graphics2D g) {
		Shape shape = null;
		float origAlpha = 1.0f;
		Composite origComposite = g.getComposite();
		// Only a SRC_OVER composite passes its alpha on; any other rule leaves origAlpha at 1.0.
		if (origComposite instanceof AlphaComposite) {
			AlphaComposite origAlphaComposite = (AlphaComposite)origComposite;
			if (origAlphaComposite.getRule() == AlphaComposite.SRC_OVER) {
				origAlpha = origAlphaComposite.getAlpha();
			}
		}
		java.util.LinkedList<AffineTransform> transformStack = new java.util.LinkedList<AffineTransform>();
		java.util.LinkedList<Composite> compositeStack = new java.util.LinkedList<Composite>();

		transformStack.offer(g.getTransform());
		// Moves the path into the design box: x 17..34 becomes 1..18 and y 40.011..46.011 becomes
		// 6.011..12.011.
		g.transform(new AffineTransform(1, 0, 0, 1, -16, -34));

		shape = new GeneralPath();
		((GeneralPath) shape).moveTo(20.045, 46.011);
		((GeneralPath) shape).lineTo(17.000, 43.011);
		((GeneralPath) shape).lineTo(20.045, 40.011);
		((GeneralPath) shape).lineTo(23.000, 43.011);
		((GeneralPath) shape).closePath();
		g.setPaint(Color.BLACK);
		g.fill(shape);
		g.setPaint(new Color(0x2f3134));
		g.setStroke(new BasicStroke(1.000000f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 4.000000f));
		g.draw(shape);

		// The stub sits at y 43, 0.011 above the diamond's centre, and reuses the outline colour
		// and stroke.
		g.draw(new java.awt.geom.Line2D.Float(23.000000f, 43.000000f, 34.000000f, 43.000000f));

		// Puts back the transform saved before the shift.
		g.setTransform(transformStack.pollLast());

	}
	/**
	 * Returns the X of the icon's bounding box.
	 * 
	 * @return The X of the icon's bounding box.
	 */
	public static int getOriginX() {
		return 0;

	}
	/**
	 * Returns the Y of the icon's bounding box.
	 * 
	 * @return The Y of the icon's bounding box.
	 */
	public static int getOriginY() {
		return 0;

	}
	/**
	 * Returns the default width of the icon.
	 * 
	 * @return The default width of the icon.
	 */
	public static int getDefaultWidth() {
		return 18;
	}
	/**
	 * Returns the default height of the icon.
	 * 
	 * @return The default height of the icon.
	 */
	public static int getDefaultHeight() {
		return 18;
	}

	int width = getDefaultWidth();
	int height = getDefaultHeight();

	@Override
	public int getIconHeight() {
		return height;
	}

	@Override
	public int getIconWidth() {
		return width;
	}

	/**
	 * A null dimension throws NullPointerException; the new size takes effect on the next paint.
	 */
	public void setDimension(Dimension newDimension) {
		width = newDimension.width;
		height = newDimension.height;
	}

	@Override
	public void paintIcon(Component c, Graphics g, int x, int y) {
		// Paints on a copy, so the hint, translation, clip and scale never reach the caller's
		// Graphics.
		Graphics2D g2d = (Graphics2D) g.create();
		g2d.setRenderingHint(
			RenderingHints.KEY_ANTIALIASING,
			RenderingHints.VALUE_ANTIALIAS_ON
		);
		g2d.translate(x, y);
		double coef1 = (double) this.width / (double) getDefaultWidth();
		double coef2 = (double) this.height / (double) getDefaultHeight();
		// Scaling both axes by the smaller ratio keeps the aspect ratio; e.g. 36x24 gives min(2.0,
		// 1.33) = 1.33.
		double coef = Math.min(coef1, coef2);
		// Clipped before scaling, so the clip is the requested width and height in device units.
		g2d.clipRect(0, 0, this.width, this.height);
		g2d.scale(coef, coef);
		paintShape(g2d);
		g2d.dispose();
	}

}
