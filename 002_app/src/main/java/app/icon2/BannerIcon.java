/*
 * Draws a fixed picture for a Swing icon. The picture is a row of four linked arrow shapes across
 * the top, a stepped grid of colored blocks, and a bordered box holding small glyph outlines. The
 * static paintArt method paints all of it in a 100 by 60 unit design space. An instance holds only
 * a requested width and height. Its paintIcon maps the design space onto that size with one
 * uniform scale factor and then calls paintArt. setDimension may be called at any time, and the
 * next paintIcon uses the new size.
 */
package app.icon2;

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
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.util.LinkedList;
import java.util.List;

import org.pushingpixels.flamingo.api.common.icon.ResizableIcon;

/**
 * Resizable icon whose only per-instance state is the target width and height; the artwork itself
 * is fixed and lives in the static paintArt.
 */
public class BannerIcon implements ResizableIcon {
	/**
	 * Paints in design units where the whole picture lies within x 0 to 100 and y 0 to 60; the
	 * caller's transform decides how large that ends up on screen. It sets paint and stroke on g2
	 * and never restores them, so callers should pass a graphics copy they can throw away, as
	 * paintIcon does.
	 */
	public static void paintArt( Graphics2D g2 ) {
		Shape shape = null;
		GeneralPath path = null;

		// The opacity is read from the current composite only when that composite is an
		// AlphaComposite using the source-over rule; for any other composite it stays at 1.
		float alpha = 1.0f;
		Composite originalComposite = g2.getComposite();
		if ( originalComposite instanceof AlphaComposite ) {
			AlphaComposite alphaComposite = ( AlphaComposite ) originalComposite;
			if ( alphaComposite.getRule() == AlphaComposite.SRC_OVER ) {
				alpha = alphaComposite.getAlpha();
			}
		}

		List<Shape> clip = new LinkedList<Shape>();
		List<Shape> combine = new LinkedList<Shape>();
		// The four top shapes share the band y 4.2 to 12.2, with their points and notches at the
		// middle height 8.2, four units deep. They span 26.5 to 45.5, 44.5 to 63.5, 62.5 to 81.5
		// and 80.5 to 94.5, so each overlaps the one before it by one unit and the chain leaves no
		// gap.
		path = new GeneralPath();
		path.moveTo( 26.5, 12.2 );
		path.lineTo( 26.5, 4.2 );
		path.lineTo( 41.5, 4.2 );
		path.lineTo( 45.5, 8.2 );
		path.lineTo( 41.5, 12.2 );
		path.closePath();
		// This paint stays current for the next three fills too, so all four top shapes share one
		// color; a setPaint placed between them would split the chain's color.
		g2.setPaint( new Color( 0x3e70ca ) );
		g2.fill( path );

		// Last link of the chain: its left edge is notched in to 84.5 to take the point of the
		// shape before it, and its right edge is flat at 94.5.
		path = new GeneralPath();
		path.moveTo( 94.5, 4.2 );
		path.lineTo( 94.5, 12.2 );
		path.lineTo( 80.5, 12.2 );
		path.lineTo( 84.5, 8.2 );
		path.lineTo( 80.5, 4.2 );
		path.closePath();
		g2.fill( path );

		// Each middle link has a notch on the left (48.5 here, 66.5 in the next one) and a point
		// on the right (63.5, then 81.5), so it fits between its neighbours.
		path = new GeneralPath();
		path.moveTo( 44.5, 12.2 );
		path.lineTo( 48.5, 8.2 );
		path.lineTo( 44.5, 4.2 );
		path.lineTo( 59.5, 4.2 );
		path.lineTo( 63.5, 8.2 );
		path.lineTo( 59.5, 12.2 );
		path.closePath();
		g2.fill( path );

		path = new GeneralPath();
		path.moveTo( 62.5, 12.2 );
		path.lineTo( 66.5, 8.2 );
		path.lineTo( 62.5, 4.2 );
		path.lineTo( 77.5, 4.2 );
		path.lineTo( 81.5, 8.2 );
		path.lineTo( 77.5, 12.2 );
		path.closePath();
		g2.fill( path );

		// 16.200000762939453 is 16.2 stored as a float and widened to double, so the first
		// column's bars sit at x 6.5 to 21.5 with tops at about 16.2, 28.0 and 40.7, each 4.5
		// tall.
		shape = new Rectangle2D.Double( 6.5, 16.200000762939453, 15.0, 4.5 );
		g2.setPaint( new Color( 0x52abc8 ) );
		g2.fill( shape );
		shape = new Rectangle2D.Double( 6.5, 28.0, 15.0, 4.5 );
		g2.fill( shape );
		shape = new Rectangle2D.Double( 6.5, 40.70000076293945, 15.0, 4.5 );
		g2.fill( shape );
		// The other columns use blocks about 12.9 wide and 7.7 tall on the same three row offsets,
		// with columns starting at x 27.5, 45.6, 63.0 and 80.7.
		shape = new Rectangle2D.Double(
				27.5,
				16.200000762939453,
				12.899999618530273,
				7.699999809265137 );
		// One paint covers every block in the four right-hand columns, so they all share this
		// color until the box changes it.
		g2.setPaint( new Color( 0x9bbb58 ) );
		g2.fill( shape );
		shape = new Rectangle2D.Double( 27.5, 28.0, 12.899999618530273, 7.699999809265137 );
		g2.fill( shape );
		shape = new Rectangle2D.Double( 27.5,
				40.70000076293945,
				12.899999618530273,
				7.699999809265137 );
		g2.fill( shape );
		shape = new Rectangle2D.Double( 45.599998474121094,
				16.200000762939453,
				12.899999618530273,
				7.699999809265137 );
		g2.fill( shape );
		shape = new Rectangle2D.Double( 45.599998474121094, 28.0, 12.899999618530273, 7.699999809265137 );
		g2.fill( shape );
		shape = new Rectangle2D.Double( 45.599998474121094,
				40.70000076293945,
				12.899999618530273,
				7.699999809265137 );
		g2.fill( shape );
		// The fourth column has only the top two rows and the fifth only the top row, so the
		// filled rows drop from three to two to one toward the right.
		shape = new Rectangle2D.Double( 63.0,
				16.200000762939453,
				12.899999618530273,
				7.699999809265137 );
		g2.fill( shape );
		shape = new Rectangle2D.Double( 63.0, 28.0, 12.899999618530273, 7.699999809265137 );
		g2.fill( shape );
		shape = new Rectangle2D.Double( 80.69999694824219,
				16.200000762939453,
				12.899999618530273,
				7.699999809265137 );
		g2.fill( shape );
		// The box runs from x 35.0 to 94.2 and from y 42.7 to 56.1. It is painted after the grid,
		// so it covers the lower part of the third-row blocks in the columns at 27.5 and 45.6,
		// which reach down to y 48.4; painting it earlier would let those blocks show on top of
		// it.
		shape = new Rectangle2D.Double(
				35.0,
				42.70000076293945,
				59.20000076293945,
				13.399999618530273 );
		// The box is filled first and then outlined with the same shape, so the 0.5-unit border
		// lies over the fill edge, half inside and half outside. Its outer edge reaches about
		// 94.45 by 56.35, still inside the 100 by 60 design area.
		g2.setPaint( new Color( 0xddf1fa ) );
		g2.fill( shape );
		// This gray stays the current paint for every glyph fill that follows, so the glyphs and
		// the box border share one color.
		g2.setPaint( new Color( 0x818181 ) );
		// Only the single draw call below uses this stroke; every later shape is filled, and
		// filling ignores the stroke.
		g2.setStroke( new BasicStroke( 0.5f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f ) );
		g2.draw( shape );
		// The glyph outlines that follow sit inside the box on a baseline near y 51.7. Several of
		// them hold a second or third closed subpath begun by a fresh moveTo. GeneralPath defaults
		// to the non-zero winding rule, so such an inner subpath shows as a hole only when it is
		// traced in the opposite direction to the outer outline.
		path = new GeneralPath();
		path.moveTo( 37.5, 51.7 );
		path.lineTo( 37.5, 46.7 );
		path.lineTo( 39.4, 46.7 );
		path.curveTo( 39.7, 46.7, 40.0, 46.7, 40.2, 46.7 );
		path.curveTo( 40.4, 46.7, 40.7, 46.8, 40.8, 46.9 );
		path.curveTo( 40.899998, 47.000004, 41.1, 47.2, 41.2, 47.4 );
		path.curveTo( 41.3, 47.600002, 41.4, 47.800003, 41.4, 48.100002 );
		path.curveTo( 41.4, 48.500004, 41.300003, 48.9, 41.0, 49.2 );
		path.curveTo( 40.699997, 49.5, 40.2, 49.600002, 39.5, 49.600002 );
		path.lineTo( 38.2, 49.600002 );
		path.lineTo( 38.2, 51.600002 );
		path.lineTo( 37.5, 51.600002 );
		path.closePath();
		path.moveTo( 38.1, 49.0 );
		path.lineTo( 39.399998, 49.0 );
		path.curveTo( 39.8, 49.0, 40.1, 48.9, 40.3, 48.8 );
		path.curveTo( 40.5, 48.6, 40.6, 48.399998, 40.6, 48.1 );
		path.curveTo( 40.6, 47.899998, 40.5, 47.699997, 40.399998, 47.6 );
		path.curveTo( 40.3, 47.5, 40.199997, 47.399998, 39.999996, 47.3 );
		path.curveTo( 39.899998, 47.3, 39.699997, 47.3, 39.399998, 47.3 );
		path.lineTo( 38.1, 47.3 );
		path.lineTo( 38.1, 49.0 );
		path.closePath();
		g2.fill( path );
		path = new GeneralPath();
		path.moveTo( 42.1, 51.7 );
		path.lineTo( 42.1, 46.7 );
		path.lineTo( 43.1, 46.7 );
		path.lineTo( 44.3, 50.2 );
		path.curveTo( 44.399998, 50.5, 44.5, 50.8, 44.5, 50.9 );
		path.curveTo( 44.6, 50.7, 44.6, 50.4, 44.8, 50.100002 );
		path.lineTo( 46.0, 46.600002 );
		path.lineTo( 46.9, 46.600002 );
		path.lineTo( 46.9, 51.600002 );
		path.lineTo( 46.300003, 51.600002 );
		path.lineTo( 46.300003, 47.4 );
		path.lineTo( 44.800003, 51.600002 );
		path.lineTo( 44.200005, 51.600002 );
		path.lineTo( 42.800003, 47.300003 );
		path.lineTo( 42.800003, 51.600002 );
		path.lineTo( 42.1, 51.600002 );
		path.closePath();
		g2.fill( path );
		path = new GeneralPath();
		path.moveTo( 47.9, 51.7 );
		path.lineTo( 47.9, 46.7 );
		path.lineTo( 49.800003, 46.7 );
		path.curveTo( 50.200005, 46.7, 50.500004, 46.8, 50.700005, 46.9 );
		path.curveTo( 50.900005, 47.000004, 51.100006, 47.2, 51.200005, 47.4 );
		path.curveTo( 51.300003, 47.600002, 51.400005, 47.800003, 51.400005, 48.100002 );
		path.curveTo( 51.400005, 48.300003, 51.300007, 48.500004, 51.200005, 48.7 );
		path.curveTo( 51.100002, 48.899998, 51.0, 48.9, 50.8, 49.0 );
		path.curveTo( 51.1, 49.1, 51.3, 49.2, 51.5, 49.5 );
		path.curveTo( 51.7, 49.7, 51.7, 50.0, 51.7, 50.3 );
		path.curveTo( 51.7, 50.5, 51.7, 50.8, 51.600002, 51.0 );
		path.curveTo( 51.500004, 51.2, 51.4, 51.4, 51.2, 51.5 );
		path.curveTo( 51.100002, 51.6, 50.9, 51.7, 50.7, 51.7 );
		path.curveTo( 50.5, 51.7, 50.2, 51.8, 49.9, 51.8 );
		path.lineTo( 47.9, 51.8 );
		path.closePath();
		path.moveTo( 48.6, 48.8 );
		path.lineTo( 49.699997, 48.8 );
		path.curveTo( 49.999996, 48.8, 50.199997, 48.8, 50.299995, 48.7 );
		path.curveTo( 50.499996, 48.600002, 50.599995, 48.600002, 50.699997, 48.5 );
		path.curveTo( 50.799995, 48.4, 50.799995, 48.2, 50.799995, 48.1 );
		path.curveTo( 50.799995, 47.899998, 50.799995, 47.8, 50.699997, 47.699997 );
		path.curveTo( 50.6, 47.6, 50.499996, 47.499996, 50.399998, 47.399998 );
		path.curveTo( 50.3, 47.399998, 49.999996, 47.3, 49.6, 47.3 );
		path.lineTo( 48.6, 47.3 );
		path.lineTo( 48.6, 48.8 );
		path.closePath();
		path.moveTo( 48.6, 51.1 );
		path.lineTo( 49.8, 51.1 );
		path.curveTo( 50.0, 51.1, 50.2, 51.1, 50.3, 51.1 );
		path.curveTo( 50.5, 51.1, 50.6, 51.0, 50.7, 51.0 );
		path.curveTo( 50.800003, 51.0, 50.9, 50.8, 51.0, 50.7 );
		path.curveTo( 51.1, 50.600002, 51.1, 50.4, 51.1, 50.3 );
		path.curveTo( 51.1, 50.1, 51.1, 50.0, 51.0, 49.8 );
		path.curveTo( 50.9, 49.6, 50.8, 49.6, 50.6, 49.5 );
		path.curveTo( 50.399998, 49.4, 50.199997, 49.4, 49.899998, 49.4 );
		path.lineTo( 48.699997, 49.4 );
		path.lineTo( 48.699997, 51.1 );
		path.closePath();
		g2.fill( path );
		path = new GeneralPath();
		path.moveTo( 52.4, 49.2 );
		path.curveTo( 52.4, 48.4, 52.600002, 47.7, 53.100002, 47.2 );
		path.curveTo( 53.500004, 46.7, 54.100002, 46.5, 54.800003, 46.5 );
		path.curveTo( 55.300003, 46.5, 55.700005, 46.6, 56.100002, 46.8 );
		path.curveTo( 56.500004, 47.0, 56.800003, 47.3, 56.9, 47.7 );
		path.curveTo( 57.100002, 48.100002, 57.2, 48.5, 57.2, 49.0 );
		path.curveTo( 57.2, 49.5, 57.100002, 50.0, 56.9, 50.4 );
		path.curveTo( 56.7, 50.800003, 56.4, 51.100002, 56.0, 51.300003 );
		path.curveTo( 55.6, 51.500004, 55.2, 51.600002, 54.8, 51.600002 );
		path.curveTo( 54.3, 51.600002, 53.899998, 51.500004, 53.5, 51.300003 );
		path.curveTo( 53.1, 51.100002, 52.8, 50.800003, 52.7, 50.4 );
		path.curveTo( 52.600002, 50.0, 52.4, 49.7, 52.4, 49.2 );
		path.closePath();
		path.moveTo( 53.1, 49.2 );
		path.curveTo( 53.1, 49.8, 53.3, 50.3, 53.6, 50.600002 );
		path.curveTo( 53.899998, 50.9, 54.3, 51.100002, 54.8, 51.100002 );
		path.curveTo( 55.3, 51.100002, 55.7, 50.9, 56.0, 50.600002 );
		path.curveTo( 56.3, 50.2, 56.5, 49.800003, 56.5, 49.100002 );
		path.curveTo( 56.5, 48.7, 56.4, 48.300003, 56.3, 48.000004 );
		path.curveTo( 56.2, 47.700005, 56.0, 47.500004, 55.7, 47.300003 );
		path.curveTo( 55.4, 47.100002, 55.100002, 47.000004, 54.8, 47.000004 );
		path.curveTo( 54.3, 47.000004, 53.899998, 47.200005, 53.6, 47.500004 );
		path.curveTo( 53.3, 47.9, 53.1, 48.5, 53.1, 49.2 );
		path.closePath();
		g2.fill( path );
		path = new GeneralPath();
		path.moveTo( 58.0, 51.7 );
		path.lineTo( 58.0, 46.7 );
		path.lineTo( 58.7, 46.7 );
		path.lineTo( 58.7, 49.2 );
		path.lineTo( 61.2, 46.7 );
		path.lineTo( 62.100002, 46.7 );
		path.lineTo( 60.000004, 48.7 );
		path.lineTo( 62.200005, 51.7 );
		path.lineTo( 61.300003, 51.7 );
		path.lineTo( 59.500004, 49.2 );
		path.lineTo( 58.700005, 50.0 );
		path.lineTo( 58.700005, 51.7 );
		path.lineTo( 58.0, 51.7 );
		path.closePath();
		g2.fill( path );
		path = new GeneralPath();
		path.moveTo( 65.8, 51.7 );
		path.lineTo( 65.8, 47.3 );
		path.lineTo( 64.100006, 47.3 );
		path.lineTo( 64.100006, 46.7 );
		path.lineTo( 68.100006, 46.7 );
		path.lineTo( 68.100006, 47.3 );
		path.lineTo( 66.40001, 47.3 );
		path.lineTo( 66.40001, 51.7 );
		path.lineTo( 65.8, 51.7 );
		path.closePath();
		g2.fill( path );
		path = new GeneralPath();
		path.moveTo( 70.5, 50.5 );
		path.lineTo( 71.1, 50.6 );
		path.curveTo( 71.0, 51.0, 70.799995, 51.3, 70.5, 51.5 );
		path.curveTo( 70.2, 51.7, 69.9, 51.8, 69.5, 51.8 );
		path.curveTo( 69.0, 51.8, 68.5, 51.6, 68.2, 51.3 );
		path.curveTo( 67.899994, 51.0, 67.7, 50.5, 67.7, 49.899998 );
		path.curveTo( 67.7, 49.3, 67.899994, 48.8, 68.2, 48.499996 );
		path.curveTo( 68.5, 48.199993, 69.0, 48.0, 69.5, 48.0 );
		path.curveTo( 70.0, 48.0, 70.4, 48.2, 70.7, 48.5 );
		path.curveTo( 71.0, 48.8, 71.2, 49.3, 71.2, 49.9 );
		path.curveTo( 71.2, 49.9, 71.2, 50.0, 71.2, 50.100002 );
		path.lineTo( 68.5, 50.100002 );
		path.curveTo( 68.5, 50.500004, 68.6, 50.800003, 68.8, 51.000004 );
		path.curveTo( 69.0, 51.200005, 69.3, 51.300003, 69.600006, 51.300003 );
		path.curveTo( 69.8, 51.300003, 70.00001, 51.200005, 70.200005, 51.100002 );
		path.curveTo( 70.2, 50.9, 70.4, 50.8, 70.5, 50.5 );
		path.closePath();
		path.moveTo( 68.4, 49.5 );
		path.lineTo( 70.4, 49.5 );
		path.curveTo( 70.4, 49.2, 70.3, 49.0, 70.200005, 48.8 );
		path.curveTo( 70.00001, 48.6, 69.700005, 48.399998, 69.4, 48.399998 );
		path.curveTo( 69.1, 48.399998, 68.9, 48.499996, 68.700005, 48.699997 );
		path.curveTo( 68.6, 48.9, 68.5, 49.2, 68.4, 49.5 );
		path.closePath();
		g2.fill( path );
		path = new GeneralPath();
		path.moveTo( 71.9, 51.7 );
		path.lineTo( 71.9, 48.0 );
		path.lineTo( 72.5, 48.0 );
		path.lineTo( 72.5, 48.5 );
		path.curveTo( 72.6, 48.3, 72.8, 48.2, 73.0, 48.1 );
		path.curveTo( 73.2, 48.0, 73.4, 47.899998, 73.6, 47.899998 );
		path.curveTo( 73.9, 47.899998, 74.1, 47.999996, 74.299995, 48.1 );
		path.curveTo( 74.49999, 48.199997, 74.6, 48.399998, 74.7, 48.6 );
		path.curveTo( 75.0, 48.199997, 75.399994, 48.0, 75.799995, 48.0 );
		path.curveTo( 76.2, 48.0, 76.399994, 48.1, 76.6, 48.3 );
		path.curveTo( 76.799995, 48.5, 76.9, 48.8, 76.9, 49.2 );
		path.lineTo( 76.9, 51.7 );
		path.lineTo( 76.3, 51.7 );
		path.lineTo( 76.3, 49.4 );
		path.curveTo( 76.3, 49.2, 76.3, 49.0, 76.200005, 48.9 );
		path.curveTo( 76.100006, 48.800003, 76.100006, 48.7, 76.00001, 48.600002 );
		path.curveTo( 75.90001, 48.500004, 75.80001, 48.500004, 75.600006, 48.500004 );
		path.curveTo( 75.3, 48.500004, 75.100006, 48.600002, 75.00001, 48.800003 );
		path.curveTo( 74.80001, 49.000004, 74.700005, 49.200005, 74.700005, 49.600002 );
		path.lineTo( 74.700005, 51.7 );
		path.lineTo( 74.0, 51.7 );
		path.lineTo( 74.0, 49.3 );
		path.curveTo( 74.0, 49.0, 73.9, 48.8, 73.8, 48.7 );
		path.curveTo( 73.700005, 48.600002, 73.5, 48.5, 73.3, 48.5 );
		path.curveTo( 73.100006, 48.5, 73.0, 48.5, 72.8, 48.6 );
		path.curveTo( 72.700005, 48.699997, 72.5, 48.8, 72.5, 49.0 );
		path.curveTo( 72.4, 49.2, 72.4, 49.4, 72.4, 49.8 );
		path.lineTo( 72.4, 51.7 );
		path.lineTo( 71.9, 51.7 );
		path.closePath();
		g2.fill( path );
		// This outline reaches down to y 53.3, below the shared baseline, and also holds an inner
		// subpath starting at 78.3, 49.9.
		path = new GeneralPath();
		path.moveTo( 77.7, 53.1 );
		path.lineTo( 77.7, 48.1 );
		path.lineTo( 78.299995, 48.1 );
		path.lineTo( 78.299995, 48.6 );
		path.curveTo( 78.399994, 48.399998, 78.6, 48.3, 78.7, 48.199997 );
		path.curveTo( 78.899994, 48.1, 79.1, 48.1, 79.299995, 48.1 );
		path.curveTo( 79.6, 48.1, 79.899994, 48.199997, 80.1, 48.3 );
		path.curveTo( 80.299995, 48.5, 80.5, 48.7, 80.6, 49.0 );
		path.curveTo( 80.7, 49.3, 80.799995, 49.6, 80.799995, 50.0 );
		path.curveTo( 80.799995, 50.4, 80.7, 50.7, 80.6, 51.0 );
		path.curveTo( 80.5, 51.3, 80.299995, 51.5, 80.0, 51.7 );
		path.curveTo( 79.700005, 51.9, 79.5, 51.9, 79.2, 51.9 );
		path.curveTo( 79.0, 51.9, 78.799995, 51.9, 78.6, 51.800003 );
		path.curveTo( 78.4, 51.700005, 78.299995, 51.600002, 78.2, 51.500004 );
		path.lineTo( 78.2, 53.300003 );
		path.lineTo( 77.7, 53.300003 );
		path.closePath();
		path.moveTo( 78.3, 49.9 );
		path.curveTo( 78.3, 50.4, 78.4, 50.7, 78.600006, 50.9 );
		path.curveTo( 78.8, 51.100002, 79.00001, 51.2, 79.3, 51.2 );
		path.curveTo( 79.600006, 51.2, 79.8, 51.100002, 80.0, 50.9 );
		path.curveTo( 80.2, 50.7, 80.3, 50.300003, 80.3, 49.800003 );
		path.curveTo( 80.3, 49.300003, 80.200005, 49.000004, 80.0, 48.800003 );
		path.curveTo( 79.799995, 48.600002, 79.6, 48.500004, 79.3, 48.500004 );
		path.curveTo( 79.0, 48.500004, 78.8, 48.600002, 78.600006, 48.900005 );
		path.curveTo( 78.4, 49.0, 78.3, 49.4, 78.3, 49.9 );
		path.closePath();
		g2.fill( path );
		path = new GeneralPath();
		path.moveTo( 81.6, 51.7 );
		path.lineTo( 81.6, 46.7 );
		path.lineTo( 82.2, 46.7 );
		path.lineTo( 82.2, 51.7 );
		path.lineTo( 81.6, 51.7 );
		path.closePath();
		g2.fill( path );
		path = new GeneralPath();
		path.moveTo( 85.5, 51.2 );
		path.curveTo( 85.3, 51.4, 85.1, 51.5, 84.8, 51.600002 );
		path.curveTo( 84.600006, 51.7, 84.4, 51.7, 84.100006, 51.7 );
		path.curveTo( 83.700005, 51.7, 83.40001, 51.600002, 83.200005, 51.4 );
		path.curveTo( 83.00001, 51.2, 82.9, 51.0, 82.9, 50.7 );
		path.curveTo( 82.9, 50.5, 82.9, 50.4, 83.0, 50.2 );
		path.curveTo( 83.1, 50.100002, 83.2, 49.9, 83.3, 49.8 );
		path.curveTo( 83.40001, 49.699997, 83.600006, 49.6, 83.700005, 49.6 );
		path.curveTo( 83.8, 49.6, 84.00001, 49.5, 84.200005, 49.5 );
		path.curveTo( 84.700005, 49.4, 85.100006, 49.4, 85.3, 49.3 );
		path.curveTo( 85.3, 49.2, 85.3, 49.2, 85.3, 49.1 );
		path.curveTo( 85.3, 48.899998, 85.200005, 48.699997, 85.100006, 48.6 );
		path.curveTo( 84.90001, 48.5, 84.700005, 48.399998, 84.40001, 48.399998 );
		path.curveTo( 84.100006, 48.399998, 83.90001, 48.499996, 83.80001, 48.6 );
		path.curveTo( 83.70001, 48.7, 83.60001, 48.899998, 83.50001, 49.1 );
		path.lineTo( 83.0, 49.1 );
		path.curveTo( 83.1, 48.8, 83.1, 48.6, 83.3, 48.5 );
		path.curveTo( 83.50001, 48.4, 83.600006, 48.2, 83.8, 48.1 );
		path.curveTo( 84.0, 48.0, 84.3, 48.0, 84.600006, 48.0 );
		path.curveTo( 84.90001, 48.0, 85.200005, 48.0, 85.40001, 48.1 );
		path.curveTo( 85.600006, 48.199997, 85.70001, 48.3, 85.80001, 48.399998 );
		path.curveTo( 85.90001, 48.499996, 86.00001, 48.6, 86.00001, 48.8 );
		path.curveTo( 86.00001, 48.899998, 86.00001, 49.1, 86.00001, 49.399998 );
		path.lineTo( 86.00001, 50.199997 );
		path.curveTo( 86.00001, 50.799995, 86.00001, 51.1, 86.00001, 51.299995 );
		path.curveTo( 86.00001, 51.499992, 86.100006, 51.599995, 86.200005, 51.699997 );
		path.lineTo( 85.600006, 51.699997 );
		path.curveTo( 85.6, 51.5, 85.5, 51.4, 85.5, 51.2 );
		path.closePath();
		path.moveTo( 85.5, 49.8 );
		path.curveTo( 85.3, 49.899998, 84.9, 50.0, 84.5, 50.0 );
		path.curveTo( 84.2, 50.0, 84.1, 50.1, 84.0, 50.1 );
		path.curveTo( 83.9, 50.1, 83.8, 50.199997, 83.8, 50.3 );
		path.curveTo( 83.700005, 50.399998, 83.700005, 50.5, 83.700005, 50.6 );
		path.curveTo( 83.700005, 50.8, 83.8, 50.899998, 83.9, 51.0 );
		path.curveTo( 84.0, 51.100002, 84.200005, 51.2, 84.4, 51.2 );
		path.curveTo( 84.6, 51.2, 84.8, 51.100002, 85.0, 51.0 );
		path.curveTo( 85.2, 50.9, 85.3, 50.8, 85.4, 50.6 );
		path.curveTo( 85.5, 50.5, 85.5, 50.3, 85.5, 50.0 );
		path.lineTo( 85.5, 49.8 );
		path.closePath();
		g2.fill( path );
		path = new GeneralPath();
		path.moveTo( 88.4, 51.1 );
		path.lineTo( 88.5, 51.6 );
		path.curveTo( 88.3, 51.6, 88.2, 51.699997, 88.0, 51.699997 );
		path.curveTo( 87.8, 51.699997, 87.6, 51.699997, 87.5, 51.6 );
		path.curveTo( 87.4, 51.5, 87.3, 51.399998, 87.2, 51.3 );
		path.curveTo( 87.09999, 51.2, 87.1, 50.899998, 87.1, 50.6 );
		path.lineTo( 87.1, 48.5 );
		path.lineTo( 86.6, 48.5 );
		path.lineTo( 86.6, 48.0 );
		path.lineTo( 87.1, 48.0 );
		path.lineTo( 87.1, 47.1 );
		path.lineTo( 87.7, 46.699997 );
		path.lineTo( 87.7, 48.0 );
		path.lineTo( 88.299995, 48.0 );
		path.lineTo( 88.299995, 48.5 );
		path.lineTo( 87.7, 48.5 );
		path.lineTo( 87.7, 50.6 );
		path.curveTo( 87.7, 50.8, 87.7, 50.899998, 87.7, 50.899998 );
		path.curveTo( 87.7, 50.899998, 87.799995, 50.999996, 87.799995, 50.999996 );
		path.curveTo( 87.799995, 50.999996, 87.899994, 50.999996, 87.99999, 50.999996 );
		path.curveTo( 88.2, 51.1, 88.3, 51.1, 88.4, 51.1 );
		path.closePath();
		g2.fill( path );
		// Nearly the same outline as the one starting at 70.5, 50.5, shifted about 21 units to the
		// right (67.7 becomes 88.7), so changing one shape does not change the other.
		path = new GeneralPath();
		path.moveTo( 91.5, 50.5 );
		path.lineTo( 92.1, 50.6 );
		path.curveTo( 92.0, 51.0, 91.799995, 51.3, 91.5, 51.5 );
		path.curveTo( 91.2, 51.7, 90.9, 51.8, 90.5, 51.8 );
		path.curveTo( 90.0, 51.8, 89.5, 51.6, 89.2, 51.3 );
		path.curveTo( 88.899994, 51.0, 88.7, 50.5, 88.7, 49.899998 );
		path.curveTo( 88.7, 49.3, 88.899994, 48.8, 89.2, 48.499996 );
		path.curveTo( 89.5, 48.199993, 90.0, 48.0, 90.5, 48.0 );
		path.curveTo( 91.0, 48.0, 91.4, 48.2, 91.7, 48.5 );
		path.curveTo( 92.0, 48.8, 92.2, 49.3, 92.2, 49.9 );
		path.curveTo( 92.2, 49.9, 92.2, 50.0, 92.2, 50.100002 );
		path.lineTo( 89.5, 50.100002 );
		path.curveTo( 89.5, 50.500004, 89.6, 50.800003, 89.8, 51.000004 );
		path.curveTo( 90.0, 51.200005, 90.3, 51.300003, 90.600006, 51.300003 );
		path.curveTo( 90.8, 51.300003, 91.00001, 51.200005, 91.200005, 51.100002 );
		path.curveTo( 91.3, 50.9, 91.4, 50.8, 91.5, 50.5 );
		path.closePath();
		path.moveTo( 89.5, 49.5 );
		path.lineTo( 91.5, 49.5 );
		path.curveTo( 91.5, 49.2, 91.4, 49.0, 91.3, 48.8 );
		path.curveTo( 91.100006, 48.6, 90.8, 48.399998, 90.5, 48.399998 );
		path.curveTo( 90.2, 48.399998, 90.0, 48.499996, 89.8, 48.699997 );
		path.curveTo( 89.6, 48.9, 89.5, 49.2, 89.5, 49.5 );
		path.closePath();
		g2.fill( path );
	}

	/**
	 * Both insets are zero, so the art starts at the design-space origin with no margin offset.
	 */
	public static int getLeftInset() {
		return 0;
	}

	public static int getTopInset() {
		return 0;
	}

	/**
	 * The 100 by 60 design size is the reference that paintIcon divides by to get its scale
	 * factors, and every coordinate in paintArt stays within it.
	 */
	public static int getDefaultWidth() {
		return 100;
	}

	public static int getDefaultHeight() {
		return 60;
	}

	/**
	 * Target size in pixels, package-visible. It starts at the design size, so an icon whose size
	 * was never set paints at scale 1.
	 */
	int width = getDefaultWidth();
	int height = getDefaultHeight();

	public int getIconHeight() {
		return height;
	}

	public int getIconWidth() {
		return width;
	}

	/**
	 * Copies both components with no checks. A null dimension throws NullPointerException when its
	 * width is read, and a zero component later makes the scale factor zero, so nothing visible is
	 * painted.
	 */
	public void setDimension( Dimension newDimension ) {
		width = newDimension.width;
		height = newDimension.height;
	}

	/**
	 * Paints at x, y on a private copy of the graphics. It translates, clips to the target box,
	 * then scales the design space into it.
	 */
	public void paintIcon( Component c, Graphics g, int x, int y ) {
		// Working on a copy keeps the translation, clip, scale, antialiasing hint and paintArt's
		// paint and stroke changes out of the caller's graphics; dispose releases the copy at the
		// end.
		Graphics2D g2 = ( Graphics2D ) g.create();
		g2.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
		g2.translate( x, y );
		// scale uniformly so the artwork fits inside the requested size
		double coef1 = ( double ) this.width / ( double ) getDefaultWidth();
		double coef2 = ( double ) this.height / ( double ) getDefaultHeight();
		// Taking the smaller factor keeps the aspect ratio. At 50 by 50 the factors are 0.5 and
		// about 0.83, so coef is 0.5 and the art covers 50 by 30 at the top left, leaving the
		// lower 20 pixels empty; nothing centers it.
		double coef = Math.min( coef1, coef2 );
		// The clip is set before scaling, so it is measured in target pixels and cuts off anything
		// that would fall outside width by height.
		g2.clipRect( 0, 0, this.width, this.height );
		// The translate was applied before this scale, so x and y stay in unscaled pixels instead
		// of being multiplied by coef.
		g2.scale( coef, coef );
		paintArt( g2 );
		g2.dispose();
	}
}
