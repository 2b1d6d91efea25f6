package app.shadow;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

public class ShadowBox {

  public static final int shadowOffset = 4;  //offset of the shadow from the model box

  private Rectangle2D shadowRect; //shadow box


  //===============================================================================================
  /**
   * Constructor for a shadow box
   * @param rect rectangle dims representing model box
   */
  public ShadowBox(Rectangle2D rect) {
    // The shadow keeps the model box's size but is shifted shadowOffset right and down, so a box
    // at (10, 20) casts a shadow at (14, 24).
    shadowRect = new Rectangle2D.Float((float)(rect.getX() + shadowOffset), (float)(rect.getY() + shadowOffset), (float)rect.getWidth(), (float)rect.getHeight());
  }

  //===============================================================================================
  /**
   * fill shadow box with current color
   * @param g2d graphics context
   */
  public void fill (Graphics2D g2d) {
      g2d.fill(shadowRect);
  }


  //===============================================================================================
  /**
   * draw box with current color
   * @param g2d graphics context
   */
  public void draw (Graphics2D g2d) {
     g2d.draw(shadowRect);
  }

  //===============================================================================================
  /**
   * draw shadow corners of shadow box
   * @param g2d graphics context
   */
  public void drawCorners(Graphics2D g2d) {

    // Coordinates are truncated to whole pixels for drawLine.
    int y = (int)shadowRect.getY();
    int xr = (int)(shadowRect.getX() + shadowRect.getWidth());
    // Only the last shadowOffset pixels of the top edge stick out past the model box.
    g2d.drawLine(xr - shadowOffset, y, xr, y);  //top right corner

    y = (int)(y + shadowRect.getHeight());
    g2d.drawLine(xr, (int)shadowRect.getY(), xr, y);

    g2d.drawLine(xr, y, (int)shadowRect.getX(), y);

    int xl = (int)shadowRect.getX();
    g2d.drawLine(xr, y, xl, y);
    // Likewise only the bottom shadowOffset pixels of the left edge show.
    g2d.drawLine(xl, y, xl, y - shadowOffset);
  }
}
