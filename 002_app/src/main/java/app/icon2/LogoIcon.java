/*
 * Draws a fixed vector logo with Java2D and offers it as a resizable Flamingo icon. paintLogo
 * fills every shape in a 100 by 60 design space. paintIcon copies the Graphics, turns on
 * antialiasing, moves to (x, y), clips to the current size, scales uniformly and then calls
 * paintLogo. setDimension changes the width and height that the getters report and that the next
 * paintIcon reads, while the static default sizes seed those fields and divide the scale.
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

import org.pushingpixels.flamingo.api.common.icon.ResizableIcon;

/**
 * Width and height are the only instance state, and every drawing coordinate is fixed, so an
 * instance's size changes only its own scale and clip.
 */
public class LogoIcon
  implements ResizableIcon
{
  /**
   * Paints straight onto g under whatever transform g already has, and leaves g's paint and stroke
   * changed on return; paintIcon passes it a throwaway copy. Shapes are filled in order, so later
   * ones cover earlier ones where they overlap.
   */
  public static void paintLogo(Graphics2D g)
  {
	  Object shape = null;
    float f = 1.0F;
    Composite composite = g.getComposite();
    if ((composite instanceof AlphaComposite))
    {
      AlphaComposite alphaComposite = (AlphaComposite)composite;
      if (alphaComposite.getRule() == 3) {
        f = alphaComposite.getAlpha();
      }
    }
    float f2 = f;
    new LinkedList<>();
    new LinkedList<>();

    // Top row: four pointed bars spanning x 16.9 to 84.9 and y 4 to 12, where each notched end,
    // such as (34.9,12)-(38.9,8)-(34.9,4), follows on from the point of the bar before it.
    shape = new GeneralPath();
    
    ((GeneralPath) shape).moveTo(16.9D, 12.0D);
    ((GeneralPath) shape).lineTo(16.9D, 4.0D);
    ((GeneralPath) shape).lineTo(31.9D, 4.0D);
    ((GeneralPath) shape).lineTo(35.9D, 8.0D);
    ((GeneralPath) shape).lineTo(31.9D, 12.0D);
    ((GeneralPath) shape).closePath();
    
    // This paint stays set for path2 through path4, which are filled without setting their own.
    g.setPaint(new Color(4092106));
    g.fill((Shape)shape);

    GeneralPath path2 = new GeneralPath();
    path2.moveTo(84.9D,4.0D);
    path2.lineTo(84.9D,12.0D);
    path2.lineTo(70.9D,12.0D);
    path2.lineTo(74.9D,8.0D);
    path2.lineTo(70.9D,4.0D);
    path2.closePath();
    g.fill(path2);

    GeneralPath path3 = new GeneralPath();
    path3.moveTo(34.9D,12.0D);
    path3.lineTo(38.9D,8.0D);
    path3.lineTo(34.9D,4.0D);
    path3.lineTo(49.9D,4.0D);
    path3.lineTo(53.9D,8.0D);
    path3.lineTo(49.9D,12.0D);
    path3.closePath();
    g.fill(path3);

    GeneralPath path4 = new GeneralPath();
    path4.moveTo(52.9D,12.0D);
    path4.lineTo(56.9D,8.0D);
    path4.lineTo(52.9D,4.0D);
    path4.lineTo(67.9D,4.0D);
    path4.lineTo(71.9D,8.0D);
    path4.lineTo(67.9D,12.0D);
    path4.closePath();
    g.fill(path4);

// Draw the grid of filled cells
      shape=new Rectangle2D.Double(17.899999618530273D,16.0D,12.899999618530273D,7.699999809265137D);
      // Nine grid cells of 12.9 by 7.7 sit in columns at x 17.9, 36, 53.4 and 71.1 and rows at y
      // 16, 27.8 and 40.5; the first two columns have three rows, the third two and the fourth
      // one.
      g.setPaint(new Color(10206040));
      g.fill((Shape)shape);
      g.fill(new Rectangle2D.Double(17.899999618530273D,27.799999237060547D,12.899999618530273D,7.699999809265137D));
      g.fill(new Rectangle2D.Double(17.899999618530273D,40.5D,12.899999618530273D,7.699999809265137D));
      g.fill(new Rectangle2D.Double(36.0D,16.0D,12.899999618530273D,7.699999809265137D));
      g.fill(new Rectangle2D.Double(36.0D,27.799999237060547D,12.899999618530273D,7.699999809265137D));
      g.fill(new Rectangle2D.Double(36.0D,40.5D,12.899999618530273D,7.699999809265137D));
      g.fill(new Rectangle2D.Double(53.400001525878906D,16.0D,12.899999618530273D,7.699999809265137D));
      g.fill(new Rectangle2D.Double(53.400001525878906D,27.799999237060547D,12.899999618530273D,7.699999809265137D));
      g.fill(new Rectangle2D.Double(71.0999984741211D,16.0D,12.899999618530273D,7.699999809265137D));

      // Draw the framed label box
      Rectangle2D labelBox=new Rectangle2D.Double(40.900001525878906D,42.5D,43.70000076293945D,13.399999618530273D);
      // The label box spans x 40.9 to 84.6 and y 42.5 to 55.9, so filling it after the grid covers
      // the part of the cell at (36, 40.5) that lies right of x 40.9 and below y 42.5.
      g.setPaint(new Color(14545402));
      g.fill(labelBox);
      // This outline paint is also the fill for every letter shape from path5 onward, since none
      // of them sets its own.
      g.setPaint(new Color(8487297));
      // Butt caps and mitre joins. The 0.5 width is in design units, so it
      // shrinks and grows with the icon's scale factor.
      g.setStroke(new BasicStroke(0.5F,BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER,10.0F));
      // The outline is drawn after the fill so the fill cannot cover the inner half of the stroke.
      g.draw(labelBox);

        // Letter outlines inside the label box
        GeneralPath path5 = new GeneralPath();
        // Letter shapes lie between y 46.4 and 51.7 inside the box and are drawn left to right
        // starting at x 42.4.
        path5.moveTo(44.1D,51.5D);
        path5.lineTo(44.1D,47.1D);
        path5.lineTo(42.399998D,47.1D);
        path5.lineTo(42.399998D,46.5D);
        path5.lineTo(46.399998D,46.5D);
        path5.lineTo(46.399998D,47.1D);
        path5.lineTo(44.699997D,47.1D);
        path5.lineTo(44.699997D,51.5D);
        path5.lineTo(44.1D,51.5D);
        path5.closePath();
        g.fill(path5);
  
        GeneralPath path6 = new GeneralPath();
        // Two closed subpaths: the second is wound opposite to the first, so GeneralPath's default
        // non-zero winding rule leaves it as a hole. path8, path10 and path11 use the same
        // pattern.
        path6.moveTo(46.8D,49.1D);
        path6.curveTo(46.8D,48.3D,47.0D,47.6D,47.5D,47.1D);
        path6.curveTo(48.0D,46.6D,48.5D,46.399998D,49.2D,46.399998D);
        path6.curveTo(49.7D,46.399998D,50.100002D,46.499996D,50.5D,46.699997D);
        path6.curveTo(50.9D,46.899998D,51.2D,47.199997D,51.3D,47.6D);
        path6.curveTo(51.5D,48.0D,51.6D,48.399998D,51.6D,48.899998D);
        path6.curveTo(51.6D,49.399998D,51.5D,49.899998D,51.3D,50.3D);
        path6.curveTo(51.1D,50.7D,50.8D,51.0D,50.399998D,51.2D);
        path6.curveTo(49.999996D,51.4D,49.6D,51.5D,49.199997D,51.5D);
        path6.curveTo(48.699997D,51.5D,48.299995D,51.4D,47.899998D,51.2D);
        path6.curveTo(47.499996D,51.0D,47.199997D,50.7D,47.1D,50.3D);
        path6.curveTo(47.0D,49.899998D,46.8D,49.5D,46.8D,49.1D);
        path6.closePath();
        path6.moveTo(47.5D,49.1D);
        path6.curveTo(47.5D,49.699997D,47.7D,50.199997D,48.0D,50.5D);
        path6.curveTo(48.3D,50.8D,48.7D,51.0D,49.2D,51.0D);
        path6.curveTo(49.7D,51.0D,50.100002D,50.8D,50.4D,50.5D);
        path6.curveTo(50.7D,50.1D,50.9D,49.7D,50.9D,49.0D);
        path6.curveTo(50.9D,48.6D,50.800003D,48.2D,50.7D,47.9D);
        path6.curveTo(50.600002D,47.600002D,50.4D,47.4D,50.100002D,47.2D);
        path6.curveTo(49.800003D,47.0D,49.500004D,46.9D,49.2D,46.9D);
        path6.curveTo(48.7D,46.9D,48.3D,47.100002D,48.0D,47.4D);
        path6.curveTo(47.7D,47.8D,47.5D,48.3D,47.5D,49.1D);
        path6.closePath();
        g.fill(path6);
  
        GeneralPath path7 = new GeneralPath();
        // A single contour traces the outer edge, turns inward at the lineTo to (56.3, 48.3) and
        // comes back along the inner edge, so the stroke width comes from the gap between the two
        // runs rather than from a second subpath.
        path7.moveTo(54.8D,49.5D);
        path7.lineTo(54.8D,49.0D);
        path7.lineTo(56.899998D,49.0D);
        path7.lineTo(56.899998D,50.9D);
        path7.curveTo(56.6D,51.2D,56.199997D,51.4D,55.899998D,51.5D);
        path7.curveTo(55.6D,51.6D,55.199997D,51.7D,54.8D,51.7D);
        path7.curveTo(54.3D,51.7D,53.899998D,51.600002D,53.5D,51.4D);
        path7.curveTo(53.100002D,51.2D,52.8D,50.9D,52.6D,50.5D);
        path7.curveTo(52.399998D,50.1D,52.3D,49.7D,52.3D,49.2D);
        path7.curveTo(52.3D,48.7D,52.399998D,48.3D,52.6D,47.8D);
        path7.curveTo(52.8D,47.399998D,53.1D,47.1D,53.5D,46.899998D);
        path7.curveTo(53.9D,46.699997D,54.3D,46.6D,54.8D,46.6D);
        path7.curveTo(55.2D,46.6D,55.5D,46.699997D,55.8D,46.8D);
        path7.curveTo(56.1D,46.899998D,56.3D,47.1D,56.5D,47.3D);
        path7.curveTo(56.7D,47.5D,56.8D,47.8D,56.9D,48.1D);
        path7.lineTo(56.300003D,48.3D);
        path7.curveTo(56.200005D,48.0D,56.100002D,47.8D,56.000004D,47.7D);
        path7.curveTo(55.900005D,47.600002D,55.700005D,47.4D,55.500004D,47.3D);
        path7.curveTo(55.3D,47.0D,55.1D,47.0D,54.8D,47.0D);
        path7.curveTo(54.5D,47.0D,54.2D,47.0D,54.0D,47.1D);
        path7.curveTo(53.8D,47.199997D,53.6D,47.3D,53.5D,47.5D);
        path7.curveTo(53.4D,47.7D,53.3D,47.8D,53.2D,48.0D);
        path7.curveTo(53.0D,48.3D,53.0D,48.6D,53.0D,49.0D);
        path7.curveTo(53.0D,49.4D,53.1D,49.8D,53.2D,50.1D);
        path7.curveTo(53.4D,50.399998D,53.600002D,50.6D,53.9D,50.8D);
        path7.curveTo(54.2D,51.0D,54.5D,51.0D,54.800003D,51.0D);
        path7.curveTo(55.100002D,51.0D,55.4D,50.9D,55.600002D,50.8D);
        path7.curveTo(55.800003D,50.699997D,56.100002D,50.6D,56.2D,50.399998D);
        path7.lineTo(56.2D,49.499996D);
        path7.lineTo(54.8D,49.499996D);
        path7.closePath();
        g.fill(path7);
  
        GeneralPath path8 = new GeneralPath();
        path8.moveTo(57.4D,51.5D);
        path8.lineTo(59.300003D,46.5D);
        path8.lineTo(60.0D,46.5D);
        path8.lineTo(62.1D,51.5D);
        path8.lineTo(61.3D,51.5D);
        path8.lineTo(60.7D,50.0D);
        path8.lineTo(58.600002D,50.0D);
        path8.lineTo(58.100002D,51.5D);
        path8.lineTo(57.4D,51.5D);
        path8.closePath();
        path8.moveTo(58.8D,49.5D);
        path8.lineTo(60.5D,49.5D);
        path8.lineTo(60.0D,48.1D);
        path8.curveTo(59.8D,47.699997D,59.7D,47.3D,59.6D,47.1D);
        path8.curveTo(59.5D,47.399998D,59.399998D,47.699997D,59.3D,48.1D);
        path8.lineTo(58.8D,49.5D);
        path8.closePath();
        g.fill(path8);
  
        GeneralPath path9 = new GeneralPath();
        path9.moveTo(62.6D,51.5D);
        path9.lineTo(62.6D,46.5D);
        path9.lineTo(66.0D,46.5D);
        path9.lineTo(66.0D,47.1D);
        path9.lineTo(63.3D,47.1D);
        path9.lineTo(63.3D,48.699997D);
        path9.lineTo(65.7D,48.699997D);
        path9.lineTo(65.7D,49.299995D);
        path9.lineTo(63.299995D,49.299995D);
        path9.lineTo(63.299995D,51.599995D);
        path9.lineTo(62.6D,51.599995D);
        path9.closePath();
        g.fill(path9);
  
        GeneralPath path10 = new GeneralPath();
        path10.moveTo(67.9D,51.5D);
        path10.lineTo(69.8D,46.5D);
        path10.lineTo(70.5D,46.5D);
        path10.lineTo(72.6D,51.5D);
        path10.lineTo(71.799995D,51.5D);
        path10.lineTo(71.2D,50.0D);
        path10.lineTo(69.1D,50.0D);
        path10.lineTo(68.5D,51.5D);
        path10.lineTo(67.9D,51.5D);
        path10.closePath();
        path10.moveTo(69.3D,49.5D);
        path10.lineTo(71.0D,49.5D);
        path10.lineTo(70.5D,48.1D);
        path10.curveTo(70.3D,47.699997D,70.2D,47.3D,70.1D,47.1D);
        path10.curveTo(70.0D,47.399998D,69.9D,47.699997D,69.799995D,48.1D);
        path10.lineTo(69.3D,49.5D);
        path10.closePath();
        g.fill(path10);
  
        GeneralPath path11 = new GeneralPath();
        path11.moveTo(73.1D,51.5D);
        path11.lineTo(73.1D,46.5D);
        path11.lineTo(74.799995D,46.5D);
        path11.curveTo(75.2D,46.5D,75.49999D,46.5D,75.7D,46.6D);
        path11.curveTo(76.0D,46.699997D,76.2D,46.8D,76.399994D,47.0D);
        path11.curveTo(76.7D,47.2D,76.899994D,47.5D,76.99999D,47.9D);
        path11.curveTo(77.09999D,48.2D,77.19999D,48.600002D,77.19999D,49.100002D);
        path11.curveTo(77.19999D,49.500004D,77.19999D,49.800003D,77.09999D,50.100002D);
        path11.curveTo(76.99999D,50.4D,76.899994D,50.600002D,76.79999D,50.800003D);
        path11.curveTo(76.69999D,51.000004D,76.499985D,51.100002D,76.29999D,51.300003D);
        path11.curveTo(76.09999D,51.500004D,75.89999D,51.500004D,75.69999D,51.600002D);
        path11.curveTo(75.49999D,51.7D,75.19999D,51.7D,74.89999D,51.7D);
        path11.lineTo(73.1D,51.7D);
        path11.closePath();
        path11.moveTo(73.7D,50.9D);
        path11.lineTo(74.799995D,50.9D);
        path11.curveTo(75.1D,50.9D,75.399994D,50.9D,75.6D,50.800003D);
        path11.curveTo(75.799995D,50.700005D,75.9D,50.700005D,76.0D,50.500004D);
        path11.curveTo(76.2D,50.300003D,76.3D,50.100002D,76.4D,49.900005D);
        path11.curveTo(76.5D,49.70001D,76.5D,49.300007D,76.5D,48.900005D);
        path11.curveTo(76.5D,48.400005D,76.4D,48.000004D,76.2D,47.700005D);
        path11.curveTo(76.0D,47.400005D,75.799995D,47.200005D,75.6D,47.100006D);
        path11.curveTo(75.4D,47.000008D,75.1D,47.000008D,74.7D,47.000008D);
        path11.lineTo(73.6D,47.000008D);
        path11.lineTo(73.6D,50.9D);
        path11.closePath();
        g.fill(path11);
  
        GeneralPath path12 = new GeneralPath();
        // One contour traces the whole outline with no inner subpath, so nothing is cut out of it.
        path12.moveTo(78.1D,51.5D);
        path12.lineTo(78.1D,46.5D);
        path12.lineTo(79.1D,46.5D);
        path12.lineTo(80.299995D,50.0D);
        path12.curveTo(80.399994D,50.3D,80.49999D,50.6D,80.49999D,50.7D);
        path12.curveTo(80.59999D,50.5D,80.59999D,50.2D,80.799995D,49.9D);
        path12.lineTo(81.99999D,46.4D);
        path12.lineTo(82.899994D,46.4D);
        path12.lineTo(82.899994D,51.4D);
        path12.lineTo(82.299995D,51.4D);
        path12.lineTo(82.299995D,47.2D);
        path12.lineTo(80.799995D,51.4D);
        path12.lineTo(80.2D,51.4D);
        path12.lineTo(78.799995D,47.100002D);
        path12.lineTo(78.799995D,51.4D);
        path12.lineTo(78.1D,51.4D);
        path12.closePath();
        g.fill(path12);
  }
  
  /**
   * Returns 0 with no other check, and setDimension does not consult it, so any size can be set.
   */
  public static int minWidth()
  {
    return 0;
  }
  
  public static int minHeight()
  {
    return 0;
  }
  
  /**
   * The 100 by 60 default matches paintLogo's design space and is the divisor in paintIcon's scale
   * factor, so a default of 0 would make that factor infinite or NaN.
   */
  public static int defaultWidth()
  {
    return 100;
  }
  
  public static int defaultHeight()
  {
    return 60;
  }
  
  /**
   * New instances start at the default size, which paints at scale 1.0.
   */
  int width = defaultWidth();
  int height = defaultHeight();
  
  public int getIconHeight()
  {
    return this.height;
  }
  
  public int getIconWidth()
  {
    return this.width;
  }
  
  /**
   * Copies the two ints with no check. A width or height of 0 or less gives an empty clip in
   * paintIcon, so nothing shows; for example width 0 gives factor min(0, ...) = 0.
   */
  public void setDimension(Dimension d)
  {
    this.width = d.width;
    this.height = d.height;
  }
  
  public void paintIcon(Component c, Graphics g, int x, int y)
  {
    // Works on a copy, so the hint, translate, clip and scale, plus the paint and stroke that
    // paintLogo sets, are dropped by dispose instead of leaking into the caller's Graphics.
    Graphics2D g2d = (Graphics2D)g.create();
    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    g2d.translate(x, y);
    // Scaling both axes by the smaller ratio keeps the logo's proportions. For 200 by 60 the
    // factor is min(2.0, 1.0) = 1.0, a 100 by 60 logo at the left with empty space to its right.
    // For 50 by 50 it is min(0.5, 0.83) = 0.5, a 50 by 30 logo.
    double factor = Math.min((double) this.width / defaultWidth(), (double) this.height / defaultHeight());
    // The clip is set before the scale, so it is measured in pixels from (x, y) and matches the
    // size the icon reports.
    g2d.clipRect(0, 0, this.width, this.height);
    g2d.scale(factor, factor);
    paintLogo(g2d);
    g2d.dispose();
  }
}
