package app.status.icons;

import java.awt.Graphics;

import javax.swing.Icon;

import app.icon.SvgIconUtils;
import app.glyph.SkippedIcon;
import app.i18n.Messages;
import app.graph.TooltipSupport;
import app.diagram.element.DataObjectElement;

/**
 * Draws the status icon of a deliverable whose steps have all been skipped
 */
public class AllSkippedDeliverablePainter extends DeliverablePainter
{
  /**
   * Each painter instance builds its own 24 by 24 icon. The tooltip bounds come from this icon's
   * width and height.
   */
  private final Icon icon = createIcon();

  private static Icon createIcon()
  {
    // Create a 24 * 24 version of the icon
    return SvgIconUtils.applyDimension(new SkippedIcon(), 24, 24);
  }
  
  /**
   * Offsets are in model units from the deliverable's origin. The icon starts 19 units left of the
   * right edge and 14 above the top, so a width of 100 gives x = 81.
   */
  private static final int xOffset = -19;
  private static final int yOffset = -14;
  private static final String message = "This deliverable has been skipped";
  /**
   * This key is shared by painting and removeKey, so it must differ from the other status
   * painters' keys.
   */
  private static final String paintKey = "EaBpDataObjectAllSkippedPainter";
  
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
