/*
 * Draws a layered icon in a 50-by-50 design space and offers it as a Flamingo ResizableIcon. The
 * layers are a dark frame with chamfered corners, pale panels, a translucent gloss and three
 * horizontal bars. paintIcon scales a copy of the graphics to the current width and height and
 * calls paintDocuments. That method takes its gloss paint from createGradient, which reduces a
 * multi-stop gradient description to a two-point GradientPaint. Inside paintDocuments, each
 * composite change is paired with a pop from a small stack, so the caller's composite is back in
 * place on return.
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
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.LinkedList;

import org.pushingpixels.flamingo.api.common.icon.ResizableIcon;

public class DocumentsIcon implements ResizableIcon {
	// Two-color approximation of a multi-stop gradient; stops and color space are ignored.
	private static Paint createGradient(
			Point2D p1, Point2D p2,
			float[] stops, Color[] stopColors,
			CycleMethod cycleMethod, ColorSpaceType colorSpaceType,
			AffineTransform affineTransform) {
		// GradientPaint takes no transform, so both endpoints are mapped here instead. Each call
		// writes into a new Point2D.Double, leaving the caller's points as they were. The gloss
		// start (1131.52, 1497.54), translated by -1124, -1484, becomes (7.52, 13.54).
		p1 = affineTransform.transform(p1, new Point2D.Double());
		p2 = affineTransform.transform(p2, new Point2D.Double());
		// Only the first two colors are read, so stopColors must hold at least two entries or
		// indexing throws. Any cycle method other than NO_CYCLE becomes a cyclic gradient.
		return new GradientPaint(p1, stopColors[0], p2, stopColors[1],
				cycleMethod != CycleMethod.NO_CYCLE);
	}

	/**
	 * Layers are painted back to front: left strip, dark frame, top band, main panel, right strip,
	 * gloss, then bars. Each fill covers what lies beneath it, so the order decides what shows.
	 */
	public static void paintDocuments(Graphics2D g2) {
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

		GeneralPath path = null;
		path = new GeneralPath();
		path.moveTo(6.556, 11.493);
		path.lineTo(12.073, 8.214);
		path.lineTo(12.073, 36.744);
		path.lineTo(6.556, 39.727);
		path.closePath();
		g2.setPaint(new Color(0xc7f5c3));
		g2.fill(path);

		path = new GeneralPath();
		path.moveTo(0.254, 10.115);
		path.lineTo(8.185, 5.667);
		path.lineTo(47.54, 5.667);
		path.lineTo(47.54, 38.563);
		path.lineTo(40.479, 42.509);
		path.lineTo(0.254, 42.509);
		path.closePath();
		g2.setPaint(new Color(0x5f646c));
		g2.fill(path);

		path = new GeneralPath();
		path.moveTo(4.142, 10.506);
		path.lineTo(9.701, 7.401);
		path.lineTo(44.154, 7.401);
		path.lineTo(38.752, 10.525);
		path.closePath();
		g2.setPaint(new Color(0xc7f5c3));
		g2.fill(path);

		// The panel is filled with the pale green still set from the band. It is then outlined in
		// a slightly different green with a 2-unit stroke.
		shape = new Rectangle2D.Double(4.142000198364258, 13.265000343322754, 32.10499954223633, 25.485000610351562);
		g2.fill(shape);
		g2.setPaint(new Color(0xc7ecb3));
		g2.setStroke(new BasicStroke(2.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 4.0f));
		g2.draw(shape);

		path = new GeneralPath();
		path.moveTo(39.676, 12.156);
		path.lineTo(45.048, 8.963);
		path.lineTo(45.048, 36.744);
		path.lineTo(39.676, 39.648);
		path.closePath();
		g2.setPaint(new Color(0xc7f5c3));
		g2.fill(path);

		// Pushes the current composite, which the pollLast after the fill restores. The gloss gets
		// 0.4 of the caller's SRC_OVER alpha, for example 0.2 at a caller alpha of 0.5.
		savedComposites.offer(g2.getComposite());
		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (0.4f * origAlpha)));

		// The gloss shares the panel's top-left corner but is slightly narrower and shorter. Its
		// fade runs from about (7.5, 13.5) to (30.2, 35.7) after the translation.
		shape = new Rectangle2D.Double(4.142000198364258, 13.265000343322754, 31.753999710083008, 24.910999298095703);
		g2.setPaint(
				createGradient(new Point2D.Double(1131.5234375, 1497.5380859375),
						new Point2D.Double(1154.2294921875, 1519.67431640625),
						new float[]{0.0f, 1.0f},
						new Color[]{new Color(0xffffffff, true), new Color(0x00ffffff, true)},
						CycleMethod.NO_CYCLE, ColorSpaceType.SRGB,
						new AffineTransform(1.0f, 0.0f, 0.0f, 1.0f,
								-1124.0f, -1484.0f)));
		g2.fill(shape);

		g2.setComposite(savedComposites.pollLast());

		// The first bar is drawn at exactly the caller's alpha. After the pop below, the other two
		// bars use the restored composite. All three reuse the dark paint and 3-unit stroke set
		// here.
		savedComposites.offer(g2.getComposite());
		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (1.0f * origAlpha)));

		Shape line = new Line2D.Float(22.134f, 15.886f, 37.416f, 15.886f);
		g2.setPaint(new Color(0x5f646c));
		g2.setStroke(new BasicStroke(3.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 4.0f));
		g2.draw(line);

		g2.setComposite(savedComposites.pollLast());

		// Each bar is about 15.28 units long, and each lower bar starts further left: 22.134, then
		// 17.509, then 12.583.
		line = new Line2D.Float(17.509f, 21.375f, 32.791f, 21.375f);
		g2.draw(line);

		line = new Line2D.Float(12.583f, 27.043f, 27.863f, 27.043f);
		g2.draw(line);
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
	 * Current size in pixels. It starts at 50 and changes only through setDimension.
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
		// A copy keeps the translate, clip, scale and hint off the caller's Graphics, and dispose
		// frees it.
		Graphics2D g2d = (Graphics2D) g.create();
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.translate(x, y);
		double width = this.width;
		double height = this.height;
		double coef1 = width / (double) getDefaultWidth();
		double coef2 = height / (double) getDefaultHeight();
		// The smaller ratio keeps the aspect. At 25 by 50, coef is 0.5, so the icon is drawn at 25
		// by 25.
		double coef = Math.min(coef1, coef2);
		g2d.clipRect(0, 0, this.width, this.height);
		g2d.scale(coef, coef);
		paintDocuments(g2d);
		g2d.dispose();
	}
}
