package app.status.icons;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;

import javax.swing.Icon;

import app.graph.TooltipInfo;
import app.graph.TooltipSupport;
import app.diagram.element.DataObjectElement;

/**
 * Abstract base class for a deliverable status painter.
 */
public abstract class DeliverablePainter
{
  /**
   * Draws an icon with a tooltip baked in
   */
  protected static final void paintIconWithTooltip(DataObjectElement deliverable, Graphics g, Icon icon, int x, int y, String message,
	 String paintKey)
  {
    // The icon is painted through the scaled graphics, but the tooltip needs its own bounds in
    // view units, so it is registered in a separate step.
    icon.paintIcon(null, g, x, y);
    addIconTooltip(deliverable, x, y, message, icon, paintKey);
  }

  /**
   * Delegates to put a tooltip info in the tooltip support
   */
  private static void addIconTooltip(DataObjectElement deliverable, int x, int y, String message, Icon icon, String paintKey)
  {
    // If the deliverable is zoomed, then the graph graphics is changed to adjust the x and y coordinates
    // however the bounds is not changed accordingly, so the tooltip's bounds needs to be
    // scaled as we pass it to the tooltip support
    double scale = deliverable.getScale();
    // Model values are multiplied by the zoom and truncated. For example, x = -14 at scale 1.5
    // gives -21, and a 24-unit icon at scale 0.6 gives 14.
    int scaledX = (int)(x * scale);
    int scaledY = (int)(y * scale);
    int scaledWidth = (int)(icon.getIconWidth() * scale);
    int scaledHeight = (int)(icon.getIconHeight() * scale);
    ((TooltipSupport) deliverable).put((Object) paintKey, new TooltipInfo(new Rectangle(scaledX, scaledY, scaledWidth, scaledHeight), message));
  }

  /**
   * Prepares drawing area and state and delegates to the subclass to draw
   */
  public final void paint(DataObjectElement deliverable, Graphics g)
  {
    // Graphics that are not Graphics2D cannot be scaled, so nothing is painted and no tooltip is
    // registered.
    if (g instanceof Graphics2D)
    {
      Graphics2D g2d = ((Graphics2D)g);

      // Back up the current state before changing
      AffineTransform backup = g2d.getTransform();

      // The transform is restored in finally, so if paintBody throws, g is not left zoomed for
      // later painting.
      try
      {
	// Adjust the graphics to for the zoom factor
	double scale = deliverable.getScale();
	g2d.scale(scale, scale);

	paintBody(deliverable, g);
      }
      finally
      {
	// Restore the previous state
	g2d.setTransform(backup);
      }
    }
  }

  /**
   * Draws the object
   */
  protected abstract void paintBody(DataObjectElement deliverable, Graphics g);
}
