/*
 * Paints the material node as the inherited rectangle, then outlines ArrowShape over it, shifted
 * to 20 pixels left of the right edge and 5 down.
 */
package app.figure.network;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

import app.view.Bounds;
import app.render.RectanglePainter;

class MaterialShapeHandler extends RectanglePainter {
   MaterialShapeHandler(MaterialType type) {
      this.type = type;
   }

   @Override
   protected void paintShape(Graphics2D g, Bounds bounds) {
      super.paintShape(g, bounds);
      AffineTransform trans = this.iconTransform(bounds);
      // Transforming the shape rather than the graphics leaves the caller's transform untouched.
      g.draw(trans.createTransformedShape(ArrowShape.shape));
   }

   private AffineTransform iconTransform(Bounds node) {
      AffineTransform trans = new AffineTransform();
      trans.translate((double)(node.getWidth() - 20), 5.0D);
      return trans;
   }

   final MaterialType type;
}
