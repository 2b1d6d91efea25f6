package app.status.icons;

import java.awt.Graphics;

import javax.swing.Icon;

import app.icon.SvgIconUtils;
import app.icons.MarkerIcon;
import app.diagram.TaskElement;

/**
 * Draws the marker icon at the top left corner of a task
 */
public class TaskMarkerPainter extends TaskPainter
{
  private final Icon icon = createIcon();

  private static Icon createIcon()
  {
    // Create a 14 * 14 version of the marker icon
    return SvgIconUtils.applyDimension(new MarkerIcon(), 14, 14);
  }

  // Constants for the X & Y position adjustments
  private static final int size = 14;
  // Position it at the top left corner - nudge it by a couple of pixels
  private static final int offsetX = -4;
  private static final int offsetY = -4;


/**
 * Painted directly instead of through paintIconWithTooltip, so the marker has no tooltip. The
 * offsets place it 4 units up and 4 units left of the task's origin.
 */
@Override
protected void paintBody(TaskElement task, Graphics g)
  {
    // Compute the location of the task marker
    icon.paintIcon(null, g, offsetX, offsetY);
  }

}
