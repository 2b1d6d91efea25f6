/*
 * Draws a fixed vector picture on a 36 by 36 grid: a rounded panel with a flat fill and a grey
 * outline, three black circles sharing one center, and a filled curved arrow. paintIcon copies the
 * caller's graphics, moves it to x and y, scales by the smaller of the size ratios, clips, and
 * calls paintShape. setDimension changes the width and height that set that scale. Paint and
 * stroke set for one shape carry over to later shapes in paintShape, so the order of the steps
 * matters.
 */
package app.icons;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.MultipleGradientPaint.ColorSpaceType;
import java.awt.MultipleGradientPaint.CycleMethod;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

import org.pushingpixels.flamingo.api.common.icon.ResizableIcon;

public class RoundedPanelIcon implements ResizableIcon {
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

		shape = new GeneralPath();
		((GeneralPath) shape).moveTo(6.4, 5.0);
		((GeneralPath) shape).lineTo(29.6, 5.0);
		((GeneralPath) shape).curveTo(
			32.1, 5.0,
			34.1, 7.0,
			34.1, 9.5
		);
		((GeneralPath) shape).lineTo(34.1, 26.5);
		((GeneralPath) shape).curveTo(
			34.1, 29.0,
			32.1, 31.0,
			29.599998, 31.0
		);
		((GeneralPath) shape).lineTo(6.4, 31.0);
		((GeneralPath) shape).curveTo(
			3.9, 31.0,
			1.9000001, 29.0,
			1.9000001, 26.5
		);
		((GeneralPath) shape).lineTo(1.9000001, 9.5);
		((GeneralPath) shape).curveTo(
			1.9, 7.0,
			3.9, 5.0,
			6.4, 5.0
		);
		((GeneralPath) shape).closePath();
		// Both stops use the same color, so the fill is a uniform 0xf5deaa.
		g.setPaint(new LinearGradientPaint(
			new Point2D.Double(1.905900001525879, 18.0),
			new Point2D.Double(34.09410095214844, 18.0),
			new float[] {
				0.000000f,
				1.000000f
			},
			new Color[] {
				new Color(0xf5deaa),
				new Color(0xf5deaa)
			},
			CycleMethod.NO_CYCLE,
			ColorSpaceType.SRGB,
			new AffineTransform()
		));
		g.fill(shape);
		// The outline is drawn after the fill so it sits on top. The 2-unit stroke is centered on
		// the path, so the left edge at x 1.9 reaches out to 0.9, still inside the 36-unit grid.
		g.setPaint(new Color(0x5f646c));
		g.setStroke(new BasicStroke(2.000000f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 4.000000f));
		g.draw(shape);

		shape = new Ellipse2D.Double(21.0, 9.399999618530273, 7.800000190734863, 7.800000190734863);
		// The black paint and 1-unit stroke set here stay in effect for every later shape in this
		// method. This ring spans 21 to 28.8, so its center is at 24.9, 13.3.
		g.setPaint(Color.BLACK);
		g.setStroke(new BasicStroke(1.000000f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 4.000000f));
		g.draw(shape);

		// Center is 22.7 + 2.2 = 24.9 and 11.1 + 2.2 = 13.3, the same as the ring above. It is
		// filled and then outlined.
		shape = new Ellipse2D.Double(22.69999885559082, 11.100000381469727, 4.400000095367432, 4.400000095367432);
		g.fill(shape);
		g.draw(shape);

		// Center is 19.4 + 5.5 = 24.9 and 7.8 + 5.5 = 13.3, which makes it the outermost of the
		// three rings.
		shape = new Ellipse2D.Double(19.399999618530273, 7.800000190734863, 11.0, 11.0);
		g.draw(shape);

		// The arrow is only filled, and it uses the black paint left from the circles.
		shape = new GeneralPath();
		((GeneralPath) shape).moveTo(19.3, 26.9);
		((GeneralPath) shape).curveTo(
			15.199999, 27.199999,
			12.9, 22.2,
			15.999999, 19.2
		);
		((GeneralPath) shape).lineTo(14.999999, 18.1);
		((GeneralPath) shape).lineTo(19.3, 17.2);
		((GeneralPath) shape).lineTo(18.199999, 21.5);
		((GeneralPath) shape).lineTo(17.199999, 20.4);
		((GeneralPath) shape).curveTo(
			14.8, 22.5,
			16.1, 25.9,
			19.3, 26.9
		);
		((GeneralPath) shape).lineTo(19.3, 26.9);
		((GeneralPath) shape).closePath();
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
		return 36;
	}
	/**
	 * Returns the default height of the icon.
	 * 
	 * @return The default height of the icon.
	 */
	public static int getDefaultHeight() {
		return 36;
	}

	/**
	 * Both fields start at the default size, so an icon that is never resized draws at scale 1.
	 */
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
	 * Values are stored as given. A width of 0 gives a scale of 0 and an empty clip, so nothing is
	 * drawn.
	 */
	public void setDimension(Dimension newDimension) {
		width = newDimension.width;
		height = newDimension.height;
	}

	@Override
	public void paintIcon(Component c, Graphics g, int x, int y) {
		// Working on a copy keeps the translate, clip, scale and hint away from the caller's
		// graphics. dispose releases the copy.
		Graphics2D g2d = (Graphics2D) g.create();
		g2d.setRenderingHint(
			RenderingHints.KEY_ANTIALIASING,
			RenderingHints.VALUE_ANTIALIAS_ON
		);
		g2d.translate(x, y);
		double coef1 = (double) this.width / (double) getDefaultWidth();
		double coef2 = (double) this.height / (double) getDefaultHeight();
		// For a size of 72 by 36, coef1 is 2 and coef2 is 1, so coef is 1. The picture stays 36 by
		// 36 at the top left, and the extra width stays empty.
		double coef = Math.min(coef1, coef2);
		// The clip is set before scaling, so it is measured in the icon's target pixels and not in
		// the 36-unit grid.
		g2d.clipRect(0, 0, this.width, this.height);
		g2d.scale(coef, coef);
		paintShape(g2d);
		g2d.dispose();
	}

}
