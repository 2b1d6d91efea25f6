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
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import org.pushingpixels.flamingo.api.common.icon.ResizableIcon;

/**
 * Card icon in a 50x50 design box, drawn without transforms; a translucent highlight and two dark
 * bars sit on top of it.
 */
public class LayeredCardIcon implements ResizableIcon {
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
		// Only a SRC_OVER composite passes its alpha on; any other rule leaves origAlpha at 1.0.
		if (origComposite instanceof AlphaComposite) {
			AlphaComposite origAlphaComposite = (AlphaComposite)origComposite;
			if (origAlphaComposite.getRule() == AlphaComposite.SRC_OVER) {
				origAlpha = origAlphaComposite.getAlpha();
			}
		}
		java.util.LinkedList<AffineTransform> transformStack = new java.util.LinkedList<AffineTransform>();
		java.util.LinkedList<Composite> compositeStack = new java.util.LinkedList<Composite>();

		shape = new Rectangle2D.Double(1.375, 9.831999778747559, 42.05099868774414, 27.003000259399414);
		// The offset (-1686,-2226) maps the points to about (7.38, 8.32) and (34.67, 35.61), a
		// diagonal across the card.
		g.setPaint(createGradient(
			new Point2D.Double(1693.384765625, 2234.318359375),
			new Point2D.Double(1720.6727294921875, 2261.606201171875),
			new float[] {
				0.000000f,
				1.000000f
			},
			new Color[] {
				new Color(0x67a8dc),
				new Color(0x3e86c6)
			},
			CycleMethod.NO_CYCLE,
			ColorSpaceType.SRGB,
			new AffineTransform(1, 0, 0, 1, -1686, -2226)
		));
		g.fill(shape);
		g.setPaint(new Color(0x2c68a7));
		g.setStroke(new BasicStroke(2.000000f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 4.000000f));
		g.draw(shape);

		// Drawn over the first rectangle at nearly the same bounds; its 3-unit outline is wider
		// than the 2-unit one beneath it.
		shape = new Rectangle2D.Double(1.3739999532699585, 9.831999778747559, 42.051998138427734, 27.00200080871582);
		g.setPaint(createGradient(
			new Point2D.Double(1693.38671875, 2234.3203125),
			new Point2D.Double(1720.6719970703125, 2261.605712890625),
			new float[] {
				0.000000f,
				1.000000f
			},
			new Color[] {
				new Color(0xeff791),
				new Color(0xf3e379)
			},
			CycleMethod.NO_CYCLE,
			ColorSpaceType.SRGB,
			new AffineTransform(1, 0, 0, 1, -1686, -2226)
		));
		g.fill(shape);
		g.setPaint(new Color(0x5f656d));
		g.setStroke(new BasicStroke(3.000000f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 4.000000f));
		g.draw(shape);

		// compositeStack is used as a stack: offer pushes and pollLast pops.
		compositeStack.offer(g.getComposite());
		// The highlight gets 70% of the caller's alpha; e.g. a caller alpha of 0.5 gives 0.35.
		g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, origAlpha * 0.700000f));

		shape = new Rectangle2D.Double(3.4240000247955322, 12.10200023651123, 37.784000396728516, 22.46500015258789);
		// Fades from opaque white to white with alpha 0; (1,0,0,-1,-843,-1063) maps the points to
		// about (6.20, 10.47) and (36.31, 34.50).
		g.setPaint(createGradient(
			new Point2D.Double(849.1973266601562, -1073.46533203125),
			new Point2D.Double(879.3057861328125, -1097.5009765625),
			new float[] {
				0.000000f,
				1.000000f
			},
			new Color[] {
				Color.WHITE,
				new Color(16777215, true)
			},
			CycleMethod.NO_CYCLE,
			ColorSpaceType.SRGB,
			new AffineTransform(1, 0, 0, -1, -843, -1063)
		));
		g.fill(shape);
		// Restores the caller's composite, then pushes it again for the next bar.
		g.setComposite(compositeStack.pollLast());
		compositeStack.offer(g.getComposite());
		// A factor of 1.0 gives the bar the caller's alpha, not the highlight's 0.7.
		g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, origAlpha * 1.000000f));

		shape = new Rectangle2D.Double(9.510000228881836, 15.892999649047852, 25.323999404907227, 2.0850000381469727);
		g.setPaint(new Color(0x5a5f63));
		g.fill(shape);
		// After this pop the stack is empty and the caller's own composite is back.
		g.setComposite(compositeStack.pollLast());

		// Reuses the 0x5a5f63 paint and is drawn under the caller's composite, which differs from
		// the bar above when the caller's rule is not SRC_OVER.
		shape = new Rectangle2D.Double(1.375, 21.533000946044922, 42.05099868774414, 1.6349999904632568);
		g.fill(shape);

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
