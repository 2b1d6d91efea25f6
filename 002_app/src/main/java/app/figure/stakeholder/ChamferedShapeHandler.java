/*
 * Paints and hit-tests ChamferedFigureType nodes. Fill and outline each rebuild the cut-corner
 * shape from the current bounds rather than using the shape object passed in. Drawing ends with
 * the type's paintIcon, so the icon lies over the outline.
 */
package app.figure.stakeholder;

import java.awt.Graphics2D;
import java.awt.Shape;

import app.view.Bounds;
import app.view.ShapePainter;

class ChamferedShapeHandler extends ShapePainter {
   ChamferedShapeHandler(ChamferedFigureType type) {
      this.type = type;
   }

   @Override
   protected Object createShape(Bounds bounds) {
      // At scale 1 the corner cut stays 7 pixels whatever the zoom.
      return this.scaledShape(bounds, 1.0D);
   }

   private Object scaledShape(Bounds bounds, double scale) {
      return ChamferedFigureType.chamferedShape(bounds, scale);
   }

   @Override
   protected boolean contains(double sx, double sy, Bounds bounds, boolean unzoomed) {
      // Hit tests use the same corner cut as painting, which always uses scale 1.
      Shape shape = (Shape)this.scaledShape(bounds, 1.0D);
      return shape.contains(sx, sy);
   }

   @Override
   protected void fillShape(Object shape, Graphics2D g, Bounds bounds) {
      g.fill((Shape)this.createShape(bounds));
   }

   @Override
   protected void drawShape(Object shape, Graphics2D g, Bounds bounds) {
      g.draw((Shape)this.createShape(bounds));
      this.type.paintIcon(g, bounds);
   }

   final ChamferedFigureType type;
}
