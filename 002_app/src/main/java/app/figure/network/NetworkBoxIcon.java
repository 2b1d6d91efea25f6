/*
 * Builds a stroke-only icon 15.3 wide and 9.9 tall, once at class load. It is made of a
 * left-pointing chevron, a right-pointing chevron, and two horizontal bars between them, drawn as
 * separate open subpaths.
 */
package app.figure.network;

import java.awt.Shape;
import java.awt.geom.GeneralPath;

public class NetworkBoxIcon {
   public static final Shape ICON;
   private static final float HALF_WIDTH = 4.0F;
   private static final float HEIGHT = 9.9F;
   private static final float BASE_HEIGHT = 7.3F;
   private static final float OFFSET_X = -1.9F;
   private static final float OFFSET_Y = 3.0F;

   static {
      GeneralPath icon = new GeneralPath();
      float startX = HALF_WIDTH;
      float startY = 0.0F;
      icon.moveTo(startX, startY);
      float baseLeftX = startX;
      float baseLeftY = startY;
      float baseApexX = startX - HALF_WIDTH;
      float baseApexY = startY + 4.95F;
      // Left chevron: (4, 0) to apex (0, 4.95) to (4, 9.9), each leg covering half of the 9.9
      // height.
      icon.lineTo(baseApexX, baseApexY);
      float baseRightX = baseApexX + HALF_WIDTH;
      float baseRightY = baseApexY + 4.95F;
      float endBaseX = baseRightX;
      float endBaseY = baseRightY;
      icon.lineTo(baseRightX, baseRightY);
      float secondStartX = 11.3F;
      float secondStartY = 0.0F;
      // moveTo starts a new subpath, so the chevrons stay unjoined. The right one runs (11.3, 0),
      // (15.3, 4.95), (11.3, 9.9).
      icon.moveTo(secondStartX, secondStartY);
      float secondLeftX = secondStartX;
      float secondLeftY = secondStartY;
      float secondApexX = secondStartX + HALF_WIDTH;
      float secondApexY = secondStartY + 4.95F;
      icon.lineTo(secondApexX, secondApexY);
      float secondRightX = secondApexX - HALF_WIDTH;
      float secondRightY = secondApexY + 4.95F;
      icon.lineTo(secondRightX, secondRightY);
      float endSecondX = secondRightX;
      float endSecondY = secondRightY;
      // Both bars run from x 4 - 1.9 = 2.1 to 11.3 + 1.9 = 13.2. The upper bar sits at y 3 and the
      // lower at 9.9 - 3 = 6.9.
      icon.moveTo(baseLeftX + OFFSET_X, baseLeftY + OFFSET_Y);
      icon.lineTo(secondLeftX - OFFSET_X, secondLeftY + OFFSET_Y);
      icon.moveTo(endBaseX + OFFSET_X, endBaseY - OFFSET_Y);
      icon.lineTo(endSecondX - OFFSET_X, endSecondY - OFFSET_Y);
      ICON = icon;
   }
}
