package app.status.icons;

import java.awt.Graphics;

import javax.swing.Icon;

import app.icon.SvgIconUtils;
import app.glyph.SkippedIcon;
import app.i18n.Messages;
import app.graph.TooltipSupport;
import app.diagram.TaskElement;

/**
 * Draws the status icon of a task whose steps have all been skipped
 */
public class AllSkippedTaskPainter extends TaskPainter
{
  private final Icon icon = createIcon();

  private static Icon createIcon()
  {
    // Create a 24 * 24 version of the icon
    return SvgIconUtils.applyDimension(new SkippedIcon(), 24, 24);
  }
  
  /**
   * The icon starts 19 units left of the task's right edge and 14 above its top. For example, a
   * width of 80 gives x = 61.
   */
  private static final int xOffset = -19;
  private static final int yOffset = -14;

  private static final String message = "This activity has been skipped";
  
  /**
   * The key is distinct from the other task status keys, so removeKey clears only this tooltip.
   */
  private static final String paintKey = "EaBpTaskAllSkippedPainter";
  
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

    // The message is translated on every paint rather than stored in translated form.
    paintIconWithTooltip(task, g, icon, x, yOffset, Messages.translate(message), paintKey);
  }

}
