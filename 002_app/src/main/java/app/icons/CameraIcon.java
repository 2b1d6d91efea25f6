/*
 * Draws a rounded body outline with concentric lens circles and a few stroked marks, and offers it
 * as a Flamingo ResizableIcon whose size can change. The static paintCamera works in a 50-by-50
 * design space given by the default size. paintIcon prepares a translated, clipped and scaled copy
 * of the graphics context and passes it to paintCamera. The only instance state is the current
 * width and height set through setDimension.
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
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.LinkedList;

import org.pushingpixels.flamingo.api.common.icon.ResizableIcon;

public class CameraIcon implements ResizableIcon {
	/**
	 * Draws in design units, so the caller must scale first. It leaves g2's paint and stroke set
	 * to the last ones used. Each shape is drawn over the previous ones, so reordering the steps
	 * changes what stays visible.
	 */
	public static void paintCamera(Graphics2D g2) {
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
		java.util.List<Composite> savedComposites = new LinkedList<Composite>();

		// Closed body outline: straight top and bottom edges joined by Bézier corners on both
		// sides. It is filled first and then stroked, so the border lies over the fill.
		GeneralPath path = new GeneralPath();
		path.moveTo(35.7, 6.7);
		path.lineTo(13.700001, 6.7);
		path.curveTo(10.700001, 6.7, 3.500001, 12.1, 3.500001, 15.0);
		path.lineTo(3.500001, 22.8);
		path.lineTo(3.500001, 27.0);
		path.lineTo(3.500001, 34.4);
		path.curveTo(3.500001, 37.300003, 10.800001, 43.100002, 13.700001, 43.100002);
		path.lineTo(35.7, 43.100002);
		path.curveTo(38.600002, 43.100002, 46.2, 37.300003, 46.2, 34.4);
		path.lineTo(46.2, 27.000002);
		path.lineTo(46.2, 22.800003);
		path.lineTo(46.2, 15.000003);
		path.curveTo(46.2, 12.100002, 38.600002, 6.7000027, 35.7, 6.7000027);
		path.closePath();
		// The gradient endpoints sit in a larger source space. The translation of -841, -1097
		// moves them to about (12.4, 7.6) and (38.3, 43.5), so the color runs diagonally across
		// the body.
		g2.setPaint(
				new LinearGradientPaint(
						new Point2D.Double(853.3753051757812, 1104.614013671875),
						new Point2D.Double(879.2891235351562, 1140.4522705078125),
						new float[]{0.0f, 1.0f},
						new Color[]{new Color(0xa8aafa), new Color(0x8daafa)},
						CycleMethod.NO_CYCLE, ColorSpaceType.SRGB,
						new AffineTransform(1.0f, 0.0f, 0.0f, 1.0f,
								-841.0f, -1097.0f)));
		g2.fill(path);
		g2.setPaint(new Color(0x5f646c));
		g2.setStroke(new BasicStroke(3.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 4.0f));
		g2.draw(path);

		// Lens: this outer ring is only stroked, the inner disc is filled and outlined, and a
		// wider ring surrounds both. All three use the black paint and 1-unit stroke set here.
		shape = new Ellipse2D.Double(18.900001525878906, 22.099998474121094, 11.600000381469727, 11.600000381469727);
		g2.setPaint(Color.BLACK);
		g2.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 4.0f));
		g2.draw(shape);
		// The assignment inside fill keeps the disc in shape so the next line can outline the same
		// disc.
		g2.fill(shape = new Ellipse2D.Double(21.400001525878906, 24.600000381469727, 6.599999904632568, 6.599999904632568));
		g2.draw(shape);
		g2.draw(new Ellipse2D.Double(16.5, 19.700000762939453, 16.399999618530273, 16.399999618530273));

		// These two curves and the line after them are never closed or filled. They are only
		// stroked, 2 units wide, in the black paint still set.
		path = new GeneralPath();
		path.moveTo(33.2, 13.1);
		path.curveTo(33.2, 13.1, 33.8, 19.0, 39.100002, 19.0);
		g2.setStroke(new BasicStroke(2.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 4.0f));
		g2.draw(path);

		path = new GeneralPath();
		path.moveTo(23.0, 23.8);
		path.curveTo(23.0, 23.8, 23.6, 29.699999, 28.9, 29.699999);
		g2.draw(path);

		g2.draw(new Line2D.Float(24.8f, 27.9f, 37.7f, 15.0f));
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
	 * Current size in pixels. It starts at the 50-pixel default and changes only through
	 * setDimension.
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
		// Works on a copy from create, so the hint, translate, clip and scale stay off the
		// caller's Graphics. dispose at the end releases that copy.
		Graphics2D g2d = (Graphics2D) g.create();
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.translate(x, y);
		double width = this.width;
		double height = this.height;
		double coef1 = width / (double) getDefaultWidth();
		double coef2 = height / (double) getDefaultHeight();
		// Uses the smaller ratio to keep the aspect. For a 100 by 30 icon, coef1 is 2.0 and coef2
		// is 0.6, so 0.6 wins and the drawing fills 30 by 30 at the left of the clip.
		double coef = Math.min(coef1, coef2);
		// The clip is set before scaling, so its bounds are in icon pixels, not design units.
		g2d.clipRect(0, 0, this.width, this.height);
		g2d.scale(coef, coef);
		paintCamera(g2d);
		g2d.dispose();
	}
}
