/*
 * Paints the network box as the inherited rectangle, then outlines NetworkBoxIcon at 19 pixels
 * left of the right edge and 4 down.
 */
package app.figure.network;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

import app.view.Bounds;
import app.render.RectanglePainter;

class NetworkBoxShapeHandler extends RectanglePainter {
   NetworkBoxShapeHandler(NetworkBoxType type) {
      this.type = type;
   }

   @Override
   protected void paintShape(Graphics2D g, Bounds bounds) {
      super.paintShape(g, bounds);
      AffineTransform trans = this.iconTransform(bounds);
      g.draw(trans.createTransformedShape(NetworkBoxIcon.ICON));
   }

   private AffineTransform iconTransform(Bounds node) {
      AffineTransform trans = new AffineTransform();
      // For an 80-wide node the icon spans x 61 to 76.3, leaving 3.7 pixels to the right edge.
      trans.translate((double)(node.getWidth() - 19), 4.0D);
      return trans;
   }

   final NetworkBoxType type;
}
