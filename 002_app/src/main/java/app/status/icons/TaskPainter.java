package app.status.icons;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;

import javax.swing.Icon;

import app.graph.TooltipInfo;
import app.graph.TooltipSupport;
import app.diagram.TaskElement;

/**
 * Abstract base class for a task status painter.
 */
public abstract class TaskPainter
{
/**
 * Draws the icon, then registers a tooltip for it on the same task under paintKey.
 */
protected static final void paintIconWithTooltip(TaskElement task, Graphics g, Icon icon, int x, int y, String message,
	 String paintKey)
  {
    icon.paintIcon(null, g, x, y);
    addIconTooltip(task, x, y, message, icon, paintKey);
  }

private static void addIconTooltip(TaskElement task, int x, int y, String message, Icon icon, String paintKey)
  {
    // If the task is zoomed, then the graph graphics is changed to adjust the x and y coordinates
    // however the bounds is not changed accordingly, so the tooltip's bounds needs to be
    // scaled as we pass it to the tooltip support
    double scale = task.getScale();
    // Model coordinates times the zoom, truncated. For example, y = -14 at scale 2.0 gives -28,
    // and a 24-unit icon gives 48.
    int scaledX = (int)(x * scale);
    int scaledY = (int)(y * scale);
    int scaledWidth = (int)(icon.getIconWidth() * scale);
    int scaledHeight = (int)(icon.getIconHeight() * scale);
    ((TooltipSupport) task).put((Object) paintKey, new TooltipInfo(new Rectangle(scaledX, scaledY, scaledWidth, scaledHeight), message));
  }

public final void paint(TaskElement task, Graphics g)
  {
    // Only Graphics2D can be scaled; any other graphics draws nothing.
    if (g instanceof Graphics2D)
    {
      Graphics2D g2d = ((Graphics2D)g);

      // Back up the current state before changing
      AffineTransform backup = g2d.getTransform();

      // Restoring in finally keeps g unscaled even when paintBody throws.
      try
      {
	// Adjust the graphics to for the zoom factor
	double scale = task.getScale();
	g2d.scale(scale, scale);

	paintBody(task, g);
      }
      finally
      {
	// Restore the previous state
	g2d.setTransform(backup);
      }
    }
  }

/**
 * Subclasses draw in model units because the zoom is already applied to g.
 */
protected abstract void paintBody(TaskElement task, Graphics g);
}
