package app.icons;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.MultipleGradientPaint.ColorSpaceType;
import java.awt.MultipleGradientPaint.CycleMethod;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

import org.pushingpixels.flamingo.api.common.icon.ResizableIcon;

/**
 * Two overlapping slanted bars and a stroke in a 50x50 design box.
 */
public class SlantedBarsIcon implements ResizableIcon {
	/**
	 * Returns a two-color gradient between the given points, both mapped through
	 * the given transform. Only the first two colors are used; the stops and the
	 * color space are ignored, and any cycle method other than
	 * <code>NO_CYCLE</code> makes the gradient cyclic.
	 * 
	 * @param gradientPoint1 Initial point of the gradient.
	 * @param gradientPoint2 Second point of the gradient.
	 * @param stops Stops of the gradient.
	 * @param stopColors Colors of the gradient.
	 * @param cycleMethod Cycle method.
	 * @param colorSpace Type of color space.
	 * @param t Original transform.
	 */
	private static Paint createGradient(
		Point2D gradientPoint1, Point2D gradientPoint2,
		float[] stops, Color[] stopColors, CycleMethod cycleMethod,
		ColorSpaceType colorSpace, AffineTransform t) {
		Point2D point1 = t.transform(gradientPoint1, new Point2D.Double());
		Point2D point2 = t.transform(gradientPoint2, new Point2D.Double());
		// stopColors needs at least two entries, or this throws ArrayIndexOutOfBoundsException.
		return new GradientPaint(
			point1, stopColors[0], point2, stopColors[1],
			(cycleMethod != CycleMethod.NO_CYCLE)
		);
	}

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
		if (origComposite instanceof AlphaComposite) {
			AlphaComposite origAlphaComposite = (AlphaComposite)origComposite;
			if (origAlphaComposite.getRule() == AlphaComposite.SRC_OVER) {
				origAlpha = origAlphaComposite.getAlpha();
			}
		}
		java.util.LinkedList<AffineTransform> transformStack = new java.util.LinkedList<AffineTransform>();
		java.util.LinkedList<Composite> compositeStack = new java.util.LinkedList<Composite>();

		transformStack.offer(g.getTransform());
		// Squashes the quad vertically and shifts it down: y 5.591..44.409 maps to about
		// 16.6..32.8 and x 3.052..46.949 to about 2.4..47.7.
		g.transform(new AffineTransform(1.0312119f, 0, 0, 0.41763568f, -0.7487362f, 14.294845f));

		shape = new GeneralPath();
		((GeneralPath) shape).moveTo(46.949, 5.591);
		((GeneralPath) shape).lineTo(36.412, 44.409);
		((GeneralPath) shape).lineTo(3.052, 44.409);
		((GeneralPath) shape).lineTo(13.590, 5.591);
		((GeneralPath) shape).closePath();
		// Set after the transform, so the gradient is in path units; (1,0,0,-1,-281,-321) maps its
		// points to (3.05, 25) and (46.95, 25), spanning the quad's width.
		g.setPaint(createGradient(
			new Point2D.Double(284.0517883300781, -346),
			new Point2D.Double(327.9491882324219, -346),
			new float[] {
				0.000000f,
				1.000000f
			},
			new Color[] {
				new Color(0x8daafa),
				new Color(0xa8aafa)
			},
			CycleMethod.NO_CYCLE,
			ColorSpaceType.SRGB,
			new AffineTransform(1, 0, 0, -1, -281, -321)
		));
		g.fill(shape);
		g.setPaint(new Color(0x5f646c));
		// The 2.9 width is in path units and is scaled unevenly by the transform, to about 3.0
		// across and 1.2 down.
		g.setStroke(new BasicStroke(2.9000187f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 4.000000f));
		g.draw(shape);
		// Restored here so the second bar's transform does not compound on the first.
		g.setTransform(transformStack.pollLast());

		transformStack.offer(g.getTransform());
		// The same quad, starting at another corner, under a slightly smaller transform: y maps to
		// about 17.1..32.5, so it lies over the first bar.
		g.transform(new AffineTransform(1.0170338f, 0, 0, 0.39516148f, -0.7964544f, 14.917429f));

		shape = new GeneralPath();
		((GeneralPath) shape).moveTo(13.590, 5.591);
		((GeneralPath) shape).lineTo(46.949, 5.591);
		((GeneralPath) shape).lineTo(36.412, 44.409);
		((GeneralPath) shape).lineTo(3.052, 44.409);
		((GeneralPath) shape).closePath();
		g.setPaint(createGradient(
			new Point2D.Double(284.0517883300781, -346),
			new Point2D.Double(327.9491882324219, -346),
			new float[] {
				0.000000f,
				1.000000f
			},
			new Color[] {
				new Color(0x8daafa),
				new Color(0xa8aafa)
			},
			CycleMethod.NO_CYCLE,
			ColorSpaceType.SRGB,
			new AffineTransform(1, 0, 0, -1, -281, -321)
		));
		g.fill(shape);
		g.setPaint(new Color(0x5f646c));
		// Reuses the 2.9 stroke set for the first bar.
		g.draw(shape);
		g.setTransform(transformStack.pollLast());

		// The line keeps the last paint set above
		g.setStroke(new BasicStroke(1.91858f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 4.000000f));
		// In design-box units, because the bar transform was removed above.
		g.draw(new java.awt.geom.Line2D.Float(14.093855f, 33.00656f, 24.22959f, 16.781572f));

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
		return 50;
	}
	/**
	 * Returns the default height of the icon.
	 * 
	 * @return The default height of the icon.
	 */
	public static int getDefaultHeight() {
		return 50;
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
		// Scaling both axes by the smaller ratio keeps the aspect ratio; e.g. 100x60 gives
		// min(2.0, 1.2) = 1.2.
		double coef = Math.min(coef1, coef2);
		// Clipped before scaling, so the clip is the requested width and height in device units.
		g2d.clipRect(0, 0, this.width, this.height);
		g2d.scale(coef, coef);
		paintShape(g2d);
		g2d.dispose();
	}

}
