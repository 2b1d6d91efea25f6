/*
 * Builds a closed outline 12.5 wide and 12.6 tall, once at class load. It has a 2-wide post
 * reaching the top on the left, three sawtooth steps across the top, and a flat base.
 */
package app.figure.network;

import java.awt.Shape;
import java.awt.geom.GeneralPath;

public class FacilityIcon {
   public static final Shape ICON;
   private static final float STEP_X = 2.0F;
   private static final float HEIGHT = 12.6F;
   private static final float STEP_Y = 8.0F;
   private static final float STEP_DX = 3.5F;
   private static final float STEP_DY = 3.0F;

   static {
      GeneralPath path = new GeneralPath();
      float startX = 0.0F;
      float startY = 0.0F;
      path.moveTo(startX, startY);
      float currentX = startX;
      float currentY = startY;
      currentX = startX + STEP_X;
      path.lineTo(currentX, currentY);
      currentY = startY + STEP_Y;
      path.lineTo(currentX, currentY);
      // Each tooth rises 3 while moving 3.5 right, then drops straight back to y 8, so after three
      // teeth x is 2 + 3 * 3.5 = 12.5.
      currentX += STEP_DX;
      currentY -= STEP_DY;
      path.lineTo(currentX, currentY);
      currentY += STEP_DY;
      path.lineTo(currentX, currentY);
      currentX += STEP_DX;
      currentY -= STEP_DY;
      path.lineTo(currentX, currentY);
      currentY += STEP_DY;
      path.lineTo(currentX, currentY);
      currentX += STEP_DX;
      currentY -= STEP_DY;
      path.lineTo(currentX, currentY);
      // The right edge runs from the last tooth tip at y 5 down to the base at 12.6, and closePath
      // adds the left edge back to the origin.
      currentY = startY + HEIGHT;
      path.lineTo(currentX, currentY);
      path.lineTo(startX, currentY);
      path.closePath();
      ICON = path;
   }
}
