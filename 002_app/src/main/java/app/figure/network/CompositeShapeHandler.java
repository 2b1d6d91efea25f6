/*
 * Paints and hit-tests a node made of three faces, front, top and side, that CompositeShapes
 * builds from the node's bounds. Painting uses faces created at scale 1. Outlines are drawn face
 * by face, while filling paints the union of the faces.
 */
package app.figure.network;

import java.awt.Graphics2D;
import java.awt.geom.Area;

import app.view.Bounds;
import app.view.ShapePainter;
import app.shape.CompositeShape;
import app.shape.CompositeShapes;

public class CompositeShapeHandler extends ShapePainter {
   @Override
   protected boolean contains(double x, double y, Bounds figure, boolean isSelected) {
      // Hit tests rebuild the faces at the figure's current zoom instead of reusing the painted
      // shape, and a point inside any one face counts as a hit.
      CompositeShape arrow = (CompositeShape)compositeShape(figure, figure.getZoom());
      return arrow.front.contains(x, y) || arrow.top.contains(x, y) || arrow.side.contains(x, y);
   }

   @Override
   protected Object createShape(Bounds figure) {
      return compositeShape(figure, 1.0D);
   }

   private static Object compositeShape(Bounds node, double scale) {
      return CompositeShapes.create(node, scale);
   }

   @Override
   protected void drawShape(Object handler, Graphics2D g, Bounds figure) {
      drawAll(g, (CompositeShape)handler);
   }

   private void drawAll(Graphics2D g, CompositeShape shape) {
      g.draw(shape.top);
      g.draw(shape.side);
      g.draw(shape.front);
   }

   @Override
   protected void fillShape(Object handler, Graphics2D g, Bounds figure) {
      g.fill(buildArea((CompositeShape)handler));
   }

   private static Area buildArea(CompositeShape shape) {
      // Merging the faces into one Area paints any overlap once instead of several times.
      Area fillArea = new Area(shape.top);
      fillArea.add(new Area(shape.side));
      fillArea.add(new Area(shape.front));
      return fillArea;
   }
}
