/*
 * Draws a fixed vector logo in a 100 by 60 unit space and offers it as a Flamingo ResizableIcon.
 * The static paintLogo does all the drawing with hard-coded coordinates and applies no scaling of
 * its own. paintIcon supplies the scaling: it copies the Graphics, translates to the icon
 * position, clips to the current size and scales uniformly by the smaller size ratio, then calls
 * paintLogo. setDimension changes only the width and height fields that paintIcon and the size
 * getters read, so a new size takes effect on the next paint. paintLogo leaves its paint and
 * stroke set on the Graphics2D it gets, which is why paintIcon passes it a copy it can dispose.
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
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.util.LinkedList;

import org.pushingpixels.flamingo.api.common.icon.ResizableIcon;

/**
 * Instances hold only a mutable current size. The drawing is static and reads no instance state,
 * so every instance paints the same picture, just at different scales.
 */
public class PmTemplateLogoIcon implements ResizableIcon {
    /**
     * Fills and strokes shapes on g in back-to-front order, in logo units where everything fits
     * inside x 0 to 100 and y 0 to 60. The furthest right reaches x 83.5 and the lowest reaches
     * the box bottom at 56.3 plus half the stroke. Any transform already on g applies to every
     * coordinate. It sets paint and stroke on g and does not restore them, so a caller that needs
     * its Graphics state kept should pass a copy.
     */
    public static void paintLogo(Graphics2D g) {
        Object origAlpha = null;
        float origAlphaAsFloat = 1.0F;
        Composite origComposite = g.getComposite();
        // origAlphaAsFloat takes the composite's alpha only when g holds an AlphaComposite whose
        // rule is 3, the value of AlphaComposite.SRC_OVER. Any other composite, including one that
        // is not an AlphaComposite, leaves it at 1.0.
        if (origComposite instanceof AlphaComposite) {
            AlphaComposite origAlphaComposite = (AlphaComposite) origComposite;
            if (origAlphaComposite.getRule() == 3) {
                origAlphaAsFloat = origAlphaComposite.getAlpha();
            }
        }
        // Nothing below changes g's composite, so whatever composite g already carries applies to
        // every fill and stroke in this method.
        float alpha = origAlphaAsFloat;
        new LinkedList<>();
        new LinkedList<>();
        // Four arrow-shaped polygons share the band y 4.4 to 12.4, together spanning x 15.5 to
        // 83.5. This first one has a flat left end at 15.5 and a tip 4 units to the right at
        // mid-height y 8.4. Facing edges of neighbouring arrows run parallel 3 units apart: this
        // one ends on the edge (30.5, 4.4) to (34.5, 8.4), and logo3 begins on (33.5, 4.4) to
        // (37.5, 8.4).
        GeneralPath logo = new GeneralPath();
        logo.moveTo(15.5D, 12.4D);
        logo.lineTo(15.5D, 4.4D);
        logo.lineTo(30.5D, 4.4D);
        logo.lineTo(34.5D, 8.4D);
        logo.lineTo(30.5D, 12.4D);
        logo.closePath();
        // One paint serves all four arrows. They do not overlap and share a color, so the order
        // they are filled in does not change the result.
        g.setPaint(new Color(4092106));
        g.fill(logo);
        // Drawn second but placed rightmost, at x 69.5 to 83.5. It has a flat right end at 83.5
        // and a 4-unit notch at 73.5 on the left that faces logo4's tip at 70.5, 3 units away.
        GeneralPath logo2 = new GeneralPath();
        logo2.moveTo(83.5D, 4.4D);
        logo2.lineTo(83.5D, 12.4D);
        logo2.lineTo(69.5D, 12.4D);
        logo2.lineTo(73.5D, 8.4D);
        logo2.lineTo(69.5D, 4.4D);
        logo2.closePath();
        g.fill(logo2);
        // Middle-left arrow at x 33.5 to 52.5, with a 4-unit notch on the left and a tip at 52.5
        // on the right.
        GeneralPath logo3 = new GeneralPath();
        logo3.moveTo(33.5D, 12.4D);
        logo3.lineTo(37.5D, 8.4D);
        logo3.lineTo(33.5D, 4.4D);
        logo3.lineTo(48.5D, 4.4D);
        logo3.lineTo(52.5D, 8.4D);
        logo3.lineTo(48.5D, 12.4D);
        logo3.closePath();
        g.fill(logo3);
        // Same outline as logo3 moved 18 units right, so it spans x 51.5 to 70.5.
        GeneralPath logo4 = new GeneralPath();
        logo4.moveTo(51.5D, 12.4D);
        logo4.lineTo(55.5D, 8.4D);
        logo4.lineTo(51.5D, 4.4D);
        logo4.lineTo(66.5D, 4.4D);
        logo4.lineTo(70.5D, 8.4D);
        logo4.lineTo(66.5D, 12.4D);
        logo4.closePath();
        g.fill(logo4);
        // A grid of 12.9 by 7.7 rectangles sits under the arrows. Columns start at x 16.5, 34.6,
        // 52.0 and 69.7, and rows at y 16.4, 28.2 and 40.9; the columns hold three, three, two and
        // one rectangles from left to right. Long literals such as 16.399999618530273 are the
        // float values of 16.4 and similar numbers held as doubles, which differ from them by
        // under 0.000001 units.
        Rectangle2D.Double logo5 = new Rectangle2D.Double(16.5D, 16.399999618530273D, 12.899999618530273D, 7.699999809265137D);

        // The paint switches before logo5 is filled and then holds for every grid rectangle that
        // follows.
        g.setPaint(new Color(10206040));
        g.fill(logo5);

        // Rows sit 11.8 and then 12.7 units apart (16.4, 28.2, 40.9), which leaves gaps of 4.1 and
        // 5.0 between rectangles 7.7 high.
        g.fill(new Rectangle2D.Double(16.5D, 28.200000762939453D, 12.899999618530273D, 7.699999809265137D));
        g.fill(new Rectangle2D.Double(16.5D, 40.900001525878906D, 12.899999618530273D, 7.699999809265137D));

        g.fill(new Rectangle2D.Double(34.599998474121094D, 16.399999618530273D, 12.899999618530273D, 7.699999809265137D));
        g.fill(new Rectangle2D.Double(34.599998474121094D, 28.200000762939453D, 12.899999618530273D, 7.699999809265137D));
        // This rectangle covers x 34.6 to 47.5 and y 40.9 to 48.6, so part of it lies under the
        // box logo6, which starts at x 39.5 and y 42.9.
        g.fill(new Rectangle2D.Double(34.599998474121094D, 40.900001525878906D, 12.899999618530273D, 7.699999809265137D));

        // The third column, x 52.0 to 64.9, has rows at y 16.4 and 28.2 only. Its lower rectangle
        // ends at y 35.9, above the box top at 42.9.
        g.fill(new Rectangle2D.Double(52.0D, 16.399999618530273D, 12.899999618530273D, 7.699999809265137D));
        g.fill(new Rectangle2D.Double(52.0D, 28.200000762939453D, 12.899999618530273D, 7.699999809265137D));

        // The fourth column has a single rectangle, x 69.7 to 82.6, in the top row.
        g.fill(new Rectangle2D.Double(69.69999694824219D, 16.399999618530273D, 12.899999618530273D, 7.699999809265137D));

        // The box spans x 39.5 to 83.2 and y 42.9 to 56.3, its origin plus width 43.7 and height
        // 13.4. It is filled, then outlined, then the small paths below are filled over it.
        // Filling the box after them would cover them.
        Rectangle2D.Double logo6 = new Rectangle2D.Double(39.5D, 42.900001525878906D, 43.70000076293945D, 13.399999618530273D);

        // The box gets its own fill color. Because it is painted after the grid, it covers the
        // part of the second column's bottom rectangle inside x 39.5 to 47.5 and y 42.9 to 48.6.
        g.setPaint(new Color(14545402));
        g.fill(logo6);

        // This paint stays in effect to the end of the method, so the box outline and all ten
        // small paths below share it.
        g.setPaint(new Color(8487297));
        // Width 0.5 with butt caps, miter joins and miter limit 10. The corners of
        // the rectangle stay square.
        g.setStroke(new BasicStroke(0.5F, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0F));

        // The stroke is centred on the box edge, so the outline extends 0.25 units past it on each
        // side, from x 39.25 to 83.45.
        g.draw(logo6);
        // Ten small closed paths, logo7 to logo16, sit inside the box in the band y 46.8 to 53.5,
        // from x 41.5 to 81.3. A GeneralPath built with no arguments uses the non-zero winding
        // rule. So where a path has a second subpath, that subpath cuts a hole only if it runs the
        // opposite way around to the enclosing outer subpath.
        GeneralPath logo7 = new GeneralPath();
        logo7.moveTo(41.5D, 51.9D);
        logo7.lineTo(41.5D, 46.9D);
        logo7.lineTo(43.4D, 46.9D);
        logo7.curveTo(43.7D, 46.9D, 44.0D, 46.9D, 44.2D, 46.9D);
        logo7.curveTo(44.4D, 46.9D, 44.7D, 47.0D, 44.8D, 47.100002D);
        logo7.curveTo(44.899998D, 47.200005D, 45.1D, 47.4D, 45.2D, 47.600002D);
        logo7.curveTo(45.3D, 47.800003D, 45.4D, 48.000004D, 45.4D, 48.300003D);
        logo7.curveTo(45.4D, 48.700005D, 45.300003D, 49.100002D, 45.0D, 49.4D);
        logo7.curveTo(44.699997D, 49.7D, 44.2D, 49.800003D, 43.5D, 49.800003D);
        logo7.lineTo(42.2D, 49.800003D);
        logo7.lineTo(42.2D, 51.800003D);
        logo7.lineTo(41.5D, 51.800003D);
        logo7.closePath();
        // Inner subpath of logo7, x 42.1 to 44.6 and y 47.5 to 49.2. The outer subpath climbs its
        // left edge from y 51.9 to 46.9, while this one descends its left edge from 47.5 to 49.2.
        // The winding counts therefore cancel and this region stays unfilled.
        logo7.moveTo(42.1D, 49.2D);
        logo7.lineTo(43.399998D, 49.2D);
        logo7.curveTo(43.8D, 49.2D, 44.1D, 49.100002D, 44.3D, 49.0D);
        logo7.curveTo(44.5D, 48.8D, 44.6D, 48.6D, 44.6D, 48.3D);
        logo7.curveTo(44.6D, 48.1D, 44.5D, 47.899998D, 44.399998D, 47.8D);
        logo7.curveTo(44.3D, 47.7D, 44.199997D, 47.6D, 43.999996D, 47.5D);
        logo7.curveTo(43.899998D, 47.5D, 43.699997D, 47.5D, 43.399998D, 47.5D);
        logo7.lineTo(42.1D, 47.5D);
        logo7.lineTo(42.1D, 49.2D);
        logo7.closePath();
        // Both subpaths go through one fill call, so the winding rule sees them together. Filling
        // them as separate shapes would paint the inner region solid.
        g.fill(logo7);
        // A single subpath, so it fills solid. It spans x 46.1 to 50.9 and y 46.8 to 51.9.
        GeneralPath logo8 = new GeneralPath();
        logo8.moveTo(46.1D, 51.9D);
        logo8.lineTo(46.1D, 46.9D);
        logo8.lineTo(47.1D, 46.9D);
        logo8.lineTo(48.3D, 50.4D);
        logo8.curveTo(48.399998D, 50.7D, 48.5D, 51.0D, 48.5D, 51.100002D);
        logo8.curveTo(48.6D, 50.9D, 48.6D, 50.600002D, 48.8D, 50.300003D);
        logo8.lineTo(50.0D, 46.800003D);
        logo8.lineTo(50.9D, 46.800003D);
        logo8.lineTo(50.9D, 51.800003D);
        logo8.lineTo(50.300003D, 51.800003D);
        logo8.lineTo(50.300003D, 47.600002D);
        logo8.lineTo(48.800003D, 51.800003D);
        logo8.lineTo(48.200005D, 51.800003D);
        logo8.lineTo(46.800003D, 47.500004D);
        logo8.lineTo(46.800003D, 51.800003D);
        logo8.lineTo(46.1D, 51.800003D);
        logo8.closePath();
        g.fill(logo8);
        // Straight lines only, covering x 53.3 to 57.3 and y 46.9 to 51.9. The last lineTo already
        // returns to the start point, so closePath adds no visible edge.
        GeneralPath logo9 = new GeneralPath();
        logo9.moveTo(55.0D, 51.9D);
        logo9.lineTo(55.0D, 47.5D);
        logo9.lineTo(53.3D, 47.5D);
        logo9.lineTo(53.3D, 46.9D);
        logo9.lineTo(57.3D, 46.9D);
        logo9.lineTo(57.3D, 47.5D);
        logo9.lineTo(55.6D, 47.5D);
        logo9.lineTo(55.6D, 51.9D);
        logo9.lineTo(55.0D, 51.9D);
        logo9.closePath();
        g.fill(logo9);
        // Outer subpath of logo10, roughly x 56.9 to 60.3 and y 48.2 to 52.0. It runs left along
        // the bottom and right along the top, the reverse of the inner subpath that starts at
        // (57.7, 49.7), so the inner one becomes a hole.
        GeneralPath logo10 = new GeneralPath();
        logo10.moveTo(59.7D, 50.7D);
        logo10.lineTo(60.3D, 50.8D);
        logo10.curveTo(60.2D, 51.2D, 60.0D, 51.5D, 59.7D, 51.7D);
        logo10.curveTo(59.4D, 51.9D, 59.100002D, 52.0D, 58.7D, 52.0D);
        logo10.curveTo(58.2D, 52.0D, 57.7D, 51.8D, 57.4D, 51.5D);
        logo10.curveTo(57.100002D, 51.2D, 56.9D, 50.7D, 56.9D, 50.1D);
        logo10.curveTo(56.9D, 49.5D, 57.100002D, 49.0D, 57.4D, 48.699997D);
        logo10.curveTo(57.7D, 48.399994D, 58.100002D, 48.199997D, 58.600002D, 48.199997D);
        logo10.curveTo(59.100002D, 48.199997D, 59.500004D, 48.399998D, 59.800003D, 48.699997D);
        logo10.curveTo(60.100002D, 48.999996D, 60.300003D, 49.499996D, 60.300003D, 50.1D);
        logo10.curveTo(60.300003D, 50.1D, 60.300003D, 50.199997D, 60.300003D, 50.3D);
        logo10.lineTo(57.600002D, 50.3D);
        logo10.curveTo(57.600002D, 50.7D, 57.7D, 51.0D, 57.9D, 51.2D);
        logo10.curveTo(58.100002D, 51.4D, 58.4D, 51.5D, 58.7D, 51.5D);
        logo10.curveTo(58.9D, 51.5D, 59.100002D, 51.4D, 59.3D, 51.3D);
        logo10.curveTo(59.5D, 51.1D, 59.6D, 51.0D, 59.7D, 50.7D);
        logo10.closePath();
        logo10.moveTo(57.7D, 49.7D);
        logo10.lineTo(59.7D, 49.7D);
        logo10.curveTo(59.7D, 49.4D, 59.600002D, 49.2D, 59.5D, 49.0D);
        logo10.curveTo(59.3D, 48.8D, 59.0D, 48.6D, 58.7D, 48.6D);
        logo10.curveTo(58.4D, 48.6D, 58.2D, 48.699997D, 58.0D, 48.899998D);
        logo10.curveTo(57.8D, 49.1D, 57.7D, 49.4D, 57.7D, 49.7D);
        logo10.closePath();
        g.fill(logo10);
        // A single subpath, x 61.1 to 66.0 and y 48.2 to 52.0. It has no inner subpath, so it
        // fills solid.
        GeneralPath logo11 = new GeneralPath();
        logo11.moveTo(61.1D, 51.9D);
        logo11.lineTo(61.1D, 48.300003D);
        logo11.lineTo(61.6D, 48.300003D);
        logo11.lineTo(61.6D, 48.800003D);
        logo11.curveTo(61.699997D, 48.600002D, 61.899998D, 48.500004D, 62.1D, 48.4D);
        logo11.curveTo(62.3D, 48.300003D, 62.5D, 48.2D, 62.699997D, 48.2D);
        logo11.curveTo(62.999996D, 48.2D, 63.199997D, 48.3D, 63.399998D, 48.4D);
        logo11.curveTo(63.6D, 48.5D, 63.699997D, 48.7D, 63.8D, 48.9D);
        logo11.curveTo(64.1D, 48.5D, 64.5D, 48.300003D, 64.9D, 48.300003D);
        logo11.curveTo(65.3D, 48.300003D, 65.5D, 48.4D, 65.700005D, 48.600002D);
        logo11.curveTo(65.9D, 48.800003D, 66.00001D, 49.100002D, 66.00001D, 49.500004D);
        logo11.lineTo(66.00001D, 52.000004D);
        logo11.lineTo(65.40001D, 52.000004D);
        logo11.lineTo(65.40001D, 49.700005D);
        logo11.curveTo(65.40001D, 49.500004D, 65.40001D, 49.300003D, 65.30001D, 49.200005D);
        logo11.curveTo(65.30001D, 49.100006D, 65.20001D, 49.000004D, 65.10001D, 48.900005D);
        logo11.curveTo(65.000015D, 48.800007D, 64.90002D, 48.800007D, 64.70001D, 48.800007D);
        logo11.curveTo(64.40001D, 48.800007D, 64.20001D, 48.900005D, 64.10001D, 49.100006D);
        logo11.curveTo(63.900013D, 49.300007D, 63.800014D, 49.500008D, 63.800014D, 49.900005D);
        logo11.lineTo(63.800014D, 52.000004D);
        logo11.lineTo(63.200016D, 52.000004D);
        logo11.lineTo(63.200016D, 49.600002D);
        logo11.curveTo(63.200016D, 49.300003D, 63.200016D, 49.100002D, 63.000015D, 49.000004D);
        logo11.curveTo(62.900017D, 48.900005D, 62.700016D, 48.800003D, 62.500015D, 48.800003D);
        logo11.curveTo(62.300014D, 48.800003D, 62.200016D, 48.800003D, 62.000015D, 48.9D);
        logo11.curveTo(61.900017D, 49.0D, 61.700016D, 49.100002D, 61.700016D, 49.300003D);
        logo11.curveTo(61.600018D, 49.500004D, 61.600018D, 49.700005D, 61.600018D, 50.100002D);
        logo11.lineTo(61.600018D, 52.000004D);
        logo11.lineTo(61.1D, 52.000004D);
        logo11.closePath();
        g.fill(logo11);
        // Outer subpath of logo12, x 66.9 to 70.0. It reaches down to y 53.5, lower than any of
        // the other small paths.
        GeneralPath logo12 = new GeneralPath();
        logo12.moveTo(66.9D, 53.3D);
        logo12.lineTo(66.9D, 48.3D);
        logo12.lineTo(67.5D, 48.3D);
        logo12.lineTo(67.5D, 48.8D);
        logo12.curveTo(67.6D, 48.6D, 67.8D, 48.5D, 67.9D, 48.399998D);
        logo12.curveTo(68.1D, 48.3D, 68.3D, 48.3D, 68.5D, 48.3D);
        logo12.curveTo(68.8D, 48.3D, 69.1D, 48.399998D, 69.3D, 48.5D);
        logo12.curveTo(69.5D, 48.7D, 69.700005D, 48.9D, 69.8D, 49.2D);
        logo12.curveTo(69.9D, 49.5D, 70.0D, 49.8D, 70.0D, 50.2D);
        logo12.curveTo(70.0D, 50.600002D, 69.9D, 50.9D, 69.8D, 51.2D);
        logo12.curveTo(69.700005D, 51.5D, 69.5D, 51.7D, 69.200005D, 51.9D);
        logo12.curveTo(68.90001D, 52.100002D, 68.700005D, 52.100002D, 68.4D, 52.100002D);
        logo12.curveTo(68.200005D, 52.100002D, 68.0D, 52.100002D, 67.8D, 52.000004D);
        logo12.curveTo(67.600006D, 51.900005D, 67.5D, 51.800003D, 67.4D, 51.700005D);
        logo12.lineTo(67.4D, 53.500004D);
        logo12.lineTo(66.9D, 53.500004D);
        logo12.closePath();
        // Inner subpath of logo12, x 67.5 to 69.5 and y 48.7 to 51.4. Its bottom runs rightward
        // while the outer subpath's bottom runs leftward, so it stays unfilled.
        logo12.moveTo(67.5D, 50.1D);
        logo12.curveTo(67.5D, 50.6D, 67.6D, 50.899998D, 67.8D, 51.1D);
        logo12.curveTo(68.0D, 51.3D, 68.200005D, 51.399998D, 68.5D, 51.399998D);
        logo12.curveTo(68.8D, 51.399998D, 69.0D, 51.3D, 69.2D, 51.1D);
        logo12.curveTo(69.399994D, 50.899998D, 69.5D, 50.5D, 69.5D, 50.0D);
        logo12.curveTo(69.5D, 49.5D, 69.4D, 49.2D, 69.2D, 49.0D);
        logo12.curveTo(69.0D, 48.8D, 68.799995D, 48.7D, 68.5D, 48.7D);
        logo12.curveTo(68.2D, 48.7D, 68.0D, 48.8D, 67.8D, 49.100002D);
        logo12.curveTo(67.6D, 49.2D, 67.5D, 49.6D, 67.5D, 50.1D);
        logo12.closePath();
        g.fill(logo12);
        // A plain rectangle, x 70.8 to 71.4 and y 46.9 to 51.9, built from lines instead of a
        // Rectangle2D.
        GeneralPath logo13 = new GeneralPath();
        logo13.moveTo(70.8D, 51.9D);
        logo13.lineTo(70.8D, 46.9D);
        logo13.lineTo(71.4D, 46.9D);
        logo13.lineTo(71.4D, 51.9D);
        logo13.lineTo(70.8D, 51.9D);
        logo13.closePath();
        g.fill(logo13);
        // Outer subpath of logo14, x 72.1 to 75.3 and y 48.1 to 51.9. It starts at (74.7, 51.4)
        // and its last curve returns there before the close.
        GeneralPath logo14 = new GeneralPath();
        logo14.moveTo(74.7D, 51.4D);
        logo14.curveTo(74.5D, 51.600002D, 74.299995D, 51.7D, 74.0D, 51.800003D);
        logo14.curveTo(73.8D, 51.9D, 73.6D, 51.9D, 73.3D, 51.9D);
        logo14.curveTo(72.9D, 51.9D, 72.600006D, 51.800003D, 72.4D, 51.600002D);
        logo14.curveTo(72.200005D, 51.4D, 72.1D, 51.2D, 72.1D, 50.9D);
        logo14.curveTo(72.1D, 50.7D, 72.1D, 50.600002D, 72.2D, 50.4D);
        logo14.curveTo(72.299995D, 50.300003D, 72.399994D, 50.100002D, 72.5D, 50.0D);
        logo14.curveTo(72.600006D, 49.899998D, 72.8D, 49.8D, 72.9D, 49.8D);
        logo14.curveTo(73.0D, 49.8D, 73.200005D, 49.7D, 73.4D, 49.7D);
        logo14.curveTo(73.9D, 49.600002D, 74.3D, 49.600002D, 74.5D, 49.5D);
        logo14.curveTo(74.5D, 49.4D, 74.5D, 49.4D, 74.5D, 49.3D);
        logo14.curveTo(74.5D, 49.1D, 74.4D, 48.899998D, 74.3D, 48.8D);
        logo14.curveTo(74.100006D, 48.7D, 73.9D, 48.6D, 73.600006D, 48.6D);
        logo14.curveTo(73.3D, 48.6D, 73.100006D, 48.699997D, 73.00001D, 48.8D);
        logo14.curveTo(72.90001D, 48.9D, 72.80001D, 49.1D, 72.700005D, 49.3D);
        logo14.lineTo(72.100006D, 49.2D);
        logo14.curveTo(72.200005D, 48.9D, 72.200005D, 48.7D, 72.40001D, 48.600002D);
        logo14.curveTo(72.50001D, 48.4D, 72.70001D, 48.300003D, 72.90001D, 48.2D);
        logo14.curveTo(73.100006D, 48.100002D, 73.40001D, 48.100002D, 73.70001D, 48.100002D);
        logo14.curveTo(74.000015D, 48.100002D, 74.30001D, 48.100002D, 74.500015D, 48.2D);
        logo14.curveTo(74.70001D, 48.3D, 74.80002D, 48.4D, 74.90002D, 48.5D);
        logo14.curveTo(75.000015D, 48.6D, 75.10001D, 48.7D, 75.10001D, 48.9D);
        logo14.curveTo(75.10001D, 49.0D, 75.10001D, 49.2D, 75.10001D, 49.5D);
        logo14.lineTo(75.10001D, 50.3D);
        logo14.curveTo(75.10001D, 50.899998D, 75.10001D, 51.2D, 75.10001D, 51.399998D);
        logo14.curveTo(75.10001D, 51.599995D, 75.20001D, 51.699997D, 75.30001D, 51.8D);
        logo14.lineTo(74.70001D, 51.8D);
        logo14.curveTo(74.8D, 51.7D, 74.8D, 51.6D, 74.7D, 51.4D);
        logo14.closePath();
        // Inner subpath of logo14, x 72.9 to 74.7 and y 50.0 to 51.4. It is wound opposite to the
        // part of the outer subpath around it, so it is left as a hole.
        logo14.moveTo(74.7D, 50.0D);
        logo14.curveTo(74.5D, 50.1D, 74.1D, 50.2D, 73.7D, 50.2D);
        logo14.curveTo(73.399994D, 50.2D, 73.299995D, 50.3D, 73.2D, 50.3D);
        logo14.curveTo(73.1D, 50.3D, 73.0D, 50.399998D, 73.0D, 50.5D);
        logo14.curveTo(72.9D, 50.6D, 72.9D, 50.7D, 72.9D, 50.8D);
        logo14.curveTo(72.9D, 51.0D, 73.0D, 51.1D, 73.1D, 51.2D);
        logo14.curveTo(73.2D, 51.300003D, 73.4D, 51.4D, 73.6D, 51.4D);
        logo14.curveTo(73.799995D, 51.4D, 74.0D, 51.300003D, 74.2D, 51.2D);
        logo14.curveTo(74.399994D, 51.1D, 74.5D, 51.0D, 74.6D, 50.8D);
        logo14.curveTo(74.7D, 50.7D, 74.7D, 50.5D, 74.7D, 50.2D);
        logo14.lineTo(74.7D, 50.0D);
        logo14.closePath();
        g.fill(logo14);
        // A single subpath, x 75.8 to 77.7 and y 47.0 to 51.9, filled solid.
        GeneralPath logo15 = new GeneralPath();
        logo15.moveTo(77.6D, 51.3D);
        logo15.lineTo(77.7D, 51.8D);
        logo15.curveTo(77.5D, 51.8D, 77.399994D, 51.899998D, 77.2D, 51.899998D);
        logo15.curveTo(77.0D, 51.899998D, 76.799995D, 51.899998D, 76.7D, 51.8D);
        logo15.curveTo(76.6D, 51.7D, 76.5D, 51.6D, 76.399994D, 51.5D);
        logo15.curveTo(76.299995D, 51.4D, 76.299995D, 51.1D, 76.299995D, 50.8D);
        logo15.lineTo(76.299995D, 48.7D);
        logo15.lineTo(75.799995D, 48.7D);
        logo15.lineTo(75.799995D, 48.2D);
        logo15.lineTo(76.299995D, 48.2D);
        logo15.lineTo(76.299995D, 47.3D);
        logo15.lineTo(77.0D, 47.0D);
        logo15.lineTo(77.0D, 48.3D);
        logo15.lineTo(77.6D, 48.3D);
        logo15.lineTo(77.6D, 48.8D);
        logo15.lineTo(77.0D, 48.8D);
        logo15.lineTo(77.0D, 50.899998D);
        logo15.curveTo(77.0D, 51.1D, 77.0D, 51.199997D, 77.0D, 51.199997D);
        logo15.curveTo(77.0D, 51.199997D, 77.1D, 51.299995D, 77.1D, 51.299995D);
        logo15.curveTo(77.1D, 51.299995D, 77.2D, 51.299995D, 77.299995D, 51.299995D);
        logo15.curveTo(77.4D, 51.3D, 77.5D, 51.3D, 77.6D, 51.3D);
        logo15.closePath();
        g.fill(logo15);
        // A near copy of logo10 shifted 21 units right, so (59.7, 50.7) becomes (80.7, 50.7), with
        // the same reversed inner subpath forming a hole.
        GeneralPath logo16 = new GeneralPath();
        logo16.moveTo(80.7D, 50.7D);
        logo16.lineTo(81.299995D, 50.8D);
        logo16.curveTo(81.2D, 51.2D, 80.99999D, 51.5D, 80.7D, 51.7D);
        logo16.curveTo(80.4D, 51.9D, 80.1D, 52.0D, 79.7D, 52.0D);
        logo16.curveTo(79.2D, 52.0D, 78.7D, 51.8D, 78.399994D, 51.5D);
        logo16.curveTo(78.09999D, 51.2D, 77.899994D, 50.7D, 77.899994D, 50.1D);
        logo16.curveTo(77.899994D, 49.5D, 78.09999D, 49.0D, 78.399994D, 48.699997D);
        logo16.curveTo(78.7D, 48.399994D, 79.09999D, 48.199997D, 79.59999D, 48.199997D);
        logo16.curveTo(80.09999D, 48.199997D, 80.49999D, 48.399998D, 80.79999D, 48.699997D);
        logo16.curveTo(81.09999D, 48.999996D, 81.29999D, 49.499996D, 81.29999D, 50.1D);
        logo16.curveTo(81.29999D, 50.1D, 81.29999D, 50.199997D, 81.29999D, 50.3D);
        logo16.lineTo(78.59999D, 50.3D);
        logo16.curveTo(78.59999D, 50.7D, 78.69999D, 51.0D, 78.899994D, 51.2D);
        logo16.curveTo(79.09999D, 51.4D, 79.399994D, 51.5D, 79.7D, 51.5D);
        logo16.curveTo(79.899994D, 51.5D, 80.1D, 51.4D, 80.299995D, 51.3D);
        logo16.curveTo(80.5D, 51.1D, 80.6D, 51.0D, 80.7D, 50.7D);
        logo16.closePath();
        logo16.moveTo(78.7D, 49.7D);
        logo16.lineTo(80.7D, 49.7D);
        logo16.curveTo(80.7D, 49.4D, 80.6D, 49.2D, 80.5D, 49.0D);
        logo16.curveTo(80.3D, 48.8D, 80.1D, 48.6D, 79.7D, 48.6D);
        logo16.curveTo(79.399994D, 48.6D, 79.2D, 48.699997D, 79.0D, 48.899998D);
        logo16.curveTo(78.8D, 49.1D, 78.7D, 49.4D, 78.7D, 49.7D);
        logo16.closePath();
        g.fill(logo16);
    }

    /**
     * Origin of the logo space. paintIcon does not read it; it translates to its own x and y
     * arguments instead.
     */
    public static int getOriginX() {
        return 0;
    }

    public static int getOriginY() {
        return 0;
    }

    /**
     * Reference width. paintIcon divides the current width by it, so a width of 100 gives a
     * horizontal ratio of 1.
     */
    public static int getDefaultWidth() {
        return 100;
    }

    /**
     * Reference height, paired with the width of 100 in paintIcon's ratio, which gives the logo
     * its 5:3 shape.
     */
    public static int getDefaultHeight() {
        return 60;
    }
    /**
     * Current size, starting at the 100 by 60 default. setDimension replaces it, and the getters
     * and paintIcon read it.
     */
    int width = getDefaultWidth();
    int height = getDefaultHeight();
    @Override
    public int getIconHeight() {
        return this.height;
    }
    @Override
    public int getIconWidth() {
        return this.width;
    }
    /**
     * Copies both components of d without checks. A null d throws NullPointerException. A zero
     * width or height makes paintIcon's scale and clip zero, so nothing is drawn.
     */
    @Override
    public void setDimension(Dimension d) {
        this.width = d.width;
        this.height = d.height;
    }
    /**
     * Example: a size of 50 by 60 gives ratios 0.5 and 1.0, so fitScale is 0.5. The logo then
     * fills 50 by 30 at the icon's top-left and the lower 30 rows stay unpainted. Taking the
     * smaller ratio keeps the whole 100 by 60 space inside the clip.
     */
    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        // Working on a copy means the hint, translation, clip and scale, plus the paint and stroke
        // that paintLogo sets, all end at dispose and never reach the caller's Graphics. A
        // Graphics that is not a Graphics2D makes this cast throw ClassCastException.
        Graphics2D g2d = (Graphics2D) g.create();
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // Translating first makes (x, y) the logo origin, so the clip and scale that follow are
        // relative to the icon's own corner.
        g2d.translate(x, y);
        double fitScale = Math.min((double) this.width / getDefaultWidth(), (double) this.height / getDefaultHeight());
        // The clip is set before scaling, so its bounds are the current icon size in device units,
        // not logo units.
        g2d.clipRect(0, 0, this.width, this.height);
        g2d.scale(fitScale, fitScale);
        // paintLogo now draws in logo units. Its x coordinate 100 lands 100 times fitScale pixels
        // to the right of x.
        paintLogo(g2d);
        g2d.dispose();
    }
}
