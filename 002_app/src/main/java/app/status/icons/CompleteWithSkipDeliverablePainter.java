package app.status.icons;

import java.awt.Graphics;

import javax.swing.Icon;

import app.icon.SvgIconUtils;
import app.glyph.CompleteWithSkipIcon;
import app.i18n.Messages;
import app.graph.TooltipSupport;
import app.diagram.element.DataObjectElement;

/**
 * Draws the status icon of a deliverable in which some steps have been skipped
 */
public class CompleteWithSkipDeliverablePainter extends DeliverablePainter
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
   * The icon sits five units further left than the completed and all-skipped icons. A width of 100
   * gives x = 76, with the top 14 units above the deliverable.
   */
  private static final int yOffset = -14;

  /**
   * The key must be unique among the status painters so that removeKey clears only this icon's
   * tooltip.
   */
  private static final String paintKey = "EaBpDataObjectCompleteWithSkipPainter";

  private static final String message = "One or more steps in this deliverable have been skipped";
  
  /**
   * A null target is ignored. A non-null target must implement TooltipSupport, or the cast fails.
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
