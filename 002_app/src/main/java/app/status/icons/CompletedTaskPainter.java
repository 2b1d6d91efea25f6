package app.status.icons;

import java.awt.Graphics;

import javax.swing.Icon;

import app.icon.SvgIconUtils;
import app.glyph.CompletedIcon;
import app.i18n.Messages;
import app.graph.TooltipSupport;
import app.diagram.TaskElement;

/**
 * Draws the status icon of a completed task
 */
public class CompletedTaskPainter extends TaskPainter
{
  private final Icon icon = createIcon();

  private static Icon createIcon()
  {
    // Create a 24 * 24 version of the icon
    return SvgIconUtils.applyDimension(new CompletedIcon(), 24, 24);
  }

  // Constants for the X & Y position adjustments
  private static final int xOffset = -19;
  /**
   * Placement matches the all-skipped icon: a width of 80 gives x = 61, with the top 14 units
   * above the task.
   */
  private static final int yOffset = -14;

  private static final String message = "This activity has been completed";
  
  /**
   * The key must stay unique, because TaskStatusPainter removes all three task keys before each
   * paint.
   */
  private static final String paintKey = "EaBpTaskCompletedPainter";
  
  public static void removeKey(TaskElement task)
  {
    if (task != null)
    {
      ((TooltipSupport) task).remove(paintKey);
    }
  }

@Override
protected void paintBody(TaskElement task, Graphics g)
  {
    // Compute the location of the status icon
    int x = (int) (task.getModelWidth() + xOffset);
    
    // The message is translated on every paint.
    paintIconWithTooltip(task, g, icon, x, yOffset, Messages.translate(message), paintKey);
  }

}
