/*
 * Draws, in a 50-by-50 design space, a dark frame with chamfered corners, a pale top band, a
 * bordered panel, a right strip and a translucent gloss over the panel, and offers it as a
 * Flamingo ResizableIcon. paintIcon scales a copy of the graphics to the current width and height
 * and calls paintFolder. paintFolder takes its gloss paint from createGradient. Its one composite
 * change is popped back before it returns.
 */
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
import java.awt.geom.Rectangle2D;
import java.util.LinkedList;

import org.pushingpixels.flamingo.api.common.icon.ResizableIcon;

public class FolderIcon implements ResizableIcon {
	// Two-color approximation of a multi-stop gradient; stops and color space are ignored.
	private static Paint createGradient(
			Point2D p1, Point2D p2,
			float[] stops, Color[] stopColors,
			CycleMethod cycleMethod, ColorSpaceType colorSpaceType,
			AffineTransform affineTransform) {
		// GradientPaint has no transform parameter, so both endpoints are mapped into icon space
		// here, each into a new Point2D.Double. With the -1124, -1484 translation, (1131.68,
		// 1497.75) becomes (7.68, 13.75) and (1154.74, 1520.23) becomes (30.74, 36.23).
		p1 = affineTransform.transform(p1, new Point2D.Double());
		p2 = affineTransform.transform(p2, new Point2D.Double());
		// Reads only stopColors[0] and [1], so fewer than two colors throws. Any cycle method but
		// NO_CYCLE makes the gradient cyclic.
		return new GradientPaint(p1, stopColors[0], p2, stopColors[1],
				cycleMethod != CycleMethod.NO_CYCLE);
	}

	/**
	 * Paints back to front: frame, band, panel, side strip, gloss. A later fill covers an earlier
	 * one, so the order fixes what is visible.
	 */
	public static void paintFolder(Graphics2D g2) {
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

		// The frame's diagonal edges cut the top-left and bottom-right corners. It is filled only,
		// never stroked.
		GeneralPath path = new GeneralPath();
		path.moveTo(0.291, 10.267);
		path.lineTo(8.347, 5.749);
		path.lineTo(48.318, 5.749);
		path.lineTo(48.318, 39.161);
		path.lineTo(41.147, 43.169);
		path.lineTo(0.291, 43.169);
		path.closePath();
		g2.setPaint(new Color(0x292f38));
		g2.fill(path);

		path = new GeneralPath();
		path.moveTo(4.240, 10.663);
		path.lineTo(9.885, 7.511);
		path.lineTo(44.879, 7.511);
		path.lineTo(39.393, 10.683);
		path.closePath();
		g2.setPaint(new Color(0xc7f5c3));
		g2.fill(path);

		// The panel is filled with the band's pale green still set, then outlined in another green
		// with a 2-unit stroke.
		shape = new Rectangle2D.Double(4.2399997711181641, 13.467000007629395, 32.609001159667969, 25.884000778198242);
		g2.fill(shape);
		g2.setPaint(new Color(0xc7ecb3));
		g2.setStroke(new BasicStroke(2.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 4.0f));
		g2.draw(shape);

		path = new GeneralPath();
		path.moveTo(40.330, 12.340);
		path.lineTo(45.787, 9.097);
		path.lineTo(45.787, 37.312);
		path.lineTo(40.330, 40.264);
		path.closePath();
		g2.setPaint(new Color(0xc7f5c3));
		g2.fill(path);

		// Pushes the composite so the pollLast after the gloss fill restores it. The gloss gets
		// 0.4 of the caller's SRC_OVER alpha, or 0.4 under any other composite.
		savedComposites.offer(g2.getComposite());
		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (0.4f * origAlpha)));

		// Same corner as the panel but slightly smaller, so the panel border around it stays
		// partly uncovered.
		shape = new Rectangle2D.Double(4.2399997711181641, 13.467000007629395, 32.251998901367188, 25.299999237060547);
		g2.setPaint(
				createGradient(new Point2D.Double(1131.6767578125, 1497.7451171875),
						new Point2D.Double(1154.737548828125, 1520.2271728515625),
						new float[]{0.0f, 1.0f},
						new Color[]{new Color(0xffffffff, true), new Color(0x00ffffff, true)},
						CycleMethod.NO_CYCLE, ColorSpaceType.SRGB,
						new AffineTransform(1.0f, 0.0f, 0.0f, 1.0f,
								-1124.0f, -1484.0f)));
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
		return 50;
	}

	public static int getDefaultHeight() {
		return 50;
	}

	/**
	 * Current size. It starts at 50 and changes only through setDimension.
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
		// Stores both sides as given for the next paintIcon.
		this.width = d.width;
		this.height = d.height;
	}

	@Override
	public void paintIcon(Component component, Graphics g, int x, int y) {
		// Painting on a copy keeps the transform, clip and hint local, and dispose frees it.
		Graphics2D g2d = (Graphics2D) g.create();
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.translate(x, y);
		double width = this.width;
		double height = this.height;
		double coef1 = width / (double) getDefaultWidth();
		double coef2 = height / (double) getDefaultHeight();
		// Takes the smaller ratio. A zero width gives coef 0, so the whole drawing collapses to
		// nothing.
		double coef = Math.min(coef1, coef2);
		g2d.clipRect(0, 0, this.width, this.height);
		g2d.scale(coef, coef);
		paintFolder(g2d);
		g2d.dispose();
	}
}
