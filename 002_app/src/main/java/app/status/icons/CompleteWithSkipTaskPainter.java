package app.status.icons;

import java.awt.Graphics;

import javax.swing.Icon;

import app.icon.SvgIconUtils;
import app.glyph.CompleteWithSkipIcon;
import app.i18n.Messages;
import app.graph.TooltipSupport;
import app.diagram.TaskElement;

/**
 * Draws the status icon of a task in which some steps have been skipped
 */
public class CompleteWithSkipTaskPainter extends TaskPainter
{
  private final Icon icon = createIcon();

  private static Icon createIcon()
  {
    // Create a 24 * 24 version of the icon
    return SvgIconUtils.applyDimension(new CompleteWithSkipIcon(), 24, 24);
  }

  // Constants for the X & Y position adjustments
  private static final int xOffset = -24;
  /**
   * The icon sits five units further left than the other task status icons. A task 80 wide puts it
   * at (56, -14).
   */
  private static final int yOffset = -14;

  private static final String paintKey = "EaBpTaskCompleteWithSkipPainter";

  private static final String message = "One or more steps in this activity have been skipped";
  
  /**
   * Null tasks are ignored. A non-null task must implement TooltipSupport, or the cast fails.
   */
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

    // The tooltip is registered at this icon's bounds scaled by the task's zoom.
    paintIconWithTooltip(task, g, icon, x, yOffset, Messages.translate(message), paintKey);
  }

}
