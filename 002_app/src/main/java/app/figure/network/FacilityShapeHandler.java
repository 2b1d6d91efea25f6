/*
 * Draws the three-face facility box, then the FacilityIcon outline translated near its top right.
 * The graphics transform is restored afterwards.
 */
package app.figure.network;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

import app.view.Bounds;

class FacilityShapeHandler extends CompositeShapeHandler {
   FacilityShapeHandler(FacilityType type) {
      this.type = type;
   }

   @Override
   protected void drawShape(Object handler, Graphics2D g, Bounds figure) {
      super.drawShape(handler, g, figure);
      AffineTransform savedTransform = g.getTransform();

      try {
         this.drawIcon(g, figure);
      } finally {
         // Restoring in finally keeps the translation from shifting later painting, even if
         // drawing the icon throws.
         g.setTransform(savedTransform);
      }

   }

   private void drawIcon(Graphics2D g, Bounds figure) {
      // For an 80-wide node the icon spans x 55 to 67.5 and y 14 to 26.6.
      g.translate(figure.getWidth() - 25, 14);
      g.draw(FacilityType.ICON);
   }

   final FacilityType type;
}
