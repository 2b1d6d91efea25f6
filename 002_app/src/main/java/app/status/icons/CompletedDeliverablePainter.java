package app.status.icons;

import java.awt.Graphics;

import javax.swing.Icon;

import app.icon.SvgIconUtils;
import app.glyph.CompletedIcon;
import app.i18n.Messages;
import app.graph.TooltipSupport;
import app.diagram.element.DataObjectElement;

/**
 * Draws the status icon of a completed deliverable
 */
public class CompletedDeliverablePainter extends DeliverablePainter
{
  /**
   * Built per instance at 24 by 24. The tooltip bounds are taken from this icon's size.
   */
  private final Icon icon = createIcon();

  private static Icon createIcon()
  {
    // Create a 24 * 24 version of the icon
    return SvgIconUtils.applyDimension(new CompletedIcon(), 24, 24);
  }

  // Constants for the X & Y position adjustments
  private static final int xOffset = -19;
  /**
   * Together with xOffset, a deliverable 120 units wide puts the icon at (101, -14), partly above
   * the top edge.
   */
  private static final int yOffset = -14;

  private static final String message = "This deliverable has been completed";
  
  private static final String paintKey = "EaBpDataObjectCompletedPainter";
  
  /**
   * Null targets are skipped. Any other target must implement TooltipSupport, or the cast fails.
   */
  public static void removeKey(DataObjectElement target)
  {
    if (target != null)
    {
      ((TooltipSupport) target).remove(paintKey);
    }
  }

  /**
   * Draws the status icon at the top right of the deliverable
   */
  @Override
  protected void paintBody(DataObjectElement deliverable, Graphics g)
  {
    // Compute the location of the status icon
    int x = (int) (deliverable.getModelWidth() + xOffset);
    
    paintIconWithTooltip(deliverable, g, icon, x, yOffset, Messages.translate(message), paintKey);
  }

}
