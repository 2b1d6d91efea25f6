/*
 * Draws an 18-by-18 design-space icon: a thin black circle with a translucent white gloss laid
 * over it, offered as a Flamingo ResizableIcon. paintIcon scales a copy of the graphics to the
 * current width and height and calls the static paintCircle. The width and height fields are the
 * only instance state.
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
import java.awt.geom.Point2D;
import java.util.LinkedList;

import org.pushingpixels.flamingo.api.common.icon.ResizableIcon;

public class CircleIcon implements ResizableIcon {
	/**
	 * Reads the caller's alpha only when the composite is SRC_OVER, so the gloss opacity can be
	 * multiplied by it. Under any other composite the factor stays 1.0.
	 */
	public static void paintCircle(Graphics2D g2) {
		Shape shape = null;
		float origAlpha = 1.0f;
		Composite origComposite = g2.getComposite();
		if (origComposite instanceof AlphaComposite) {
			AlphaComposite origAlphaComposite = (AlphaComposite) origComposite;
			if (origAlphaComposite.getRule() == AlphaComposite.SRC_OVER) {
				origAlpha = origAlphaComposite.getAlpha();
			}
		}

		java.util.List<AlphaComposite> alphaComposites = new LinkedList<AlphaComposite>();
		LinkedList<Composite> savedComposites = new LinkedList<Composite>();

		// The outline is stroked before the gloss, so the gloss is drawn on top of it.
		shape = new Ellipse2D.Double(2.0, 2.0, 14.0, 14.0);
		g2.setPaint(Color.BLACK);
		g2.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 4.0f));
		g2.draw(shape);

		// Pushes the current composite before switching. The pollLast at the end pops it back, so
		// each offer needs exactly one matching poll.
		savedComposites.offer(g2.getComposite());
		// With a caller alpha of 0.5, the gloss is drawn at 0.15.
		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (0.3f * origAlpha)));

		shape = new Ellipse2D.Double(1.0, 1.0, 16.0, 16.0);
		// Fades from opaque white to fully transparent white. The transform scales by 0.3492 and
		// flips y, so the source endpoints land at about (4.4, 4.4) and (13.1, 13.1), a diagonal
		// across the circle.
		g2.setPaint(
				new LinearGradientPaint(
						new Point2D.Double(588.2001953125, -748.38818359375),
						new Point2D.Double(613.143798828125, -773.3317260742188),
						new float[]{0.0f, 1.0f},
						new Color[]{new Color(0xffffffff, true), new Color(0x00ffffff, true)},
						CycleMethod.NO_CYCLE, ColorSpaceType.SRGB,
						new AffineTransform(0.3492f, 0.0f, 0.0f, -0.3492f,
								-200.9687f, -256.9124f)));
		g2.fill(shape);

		g2.setComposite(savedComposites.pollLast());
	}

	public static int getMinimumWidth() {
		return 0;
	}

	public static int getMinimumHeight() {
		return 0;
	}

	public static int getDefaultWidth() {
		return 18;
	}

	public static int getDefaultHeight() {
		return 18;
	}

	/**
	 * Current size. It starts at 18 and changes only through setDimension.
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

	@Override
	public void setDimension(Dimension d) {
		this.width = d.width;
		this.height = d.height;
	}

	@Override
	public void paintIcon(Component component, Graphics g, int x, int y) {
		// A copy keeps the transform, clip and hint changes off the caller's Graphics, and dispose
		// releases it.
		Graphics2D g2d = (Graphics2D) g.create();
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.translate(x, y);
		double width = this.width;
		double height = this.height;
		double coef1 = width / (double) getDefaultWidth();
		double coef2 = height / (double) getDefaultHeight();
		// At 36 by 54, coef1 is 2.0 and coef2 is 3.0, so 2.0 is used and the circle is drawn at 36
		// by 36.
		double coef = Math.min(coef1, coef2);
		g2d.clipRect(0, 0, this.width, this.height);
		g2d.scale(coef, coef);
		paintCircle(g2d);
		g2d.dispose();
	}
}
