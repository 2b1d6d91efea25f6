/*
 * Painter for plateaus that gets three outline shapes from PlateauShapes, fills their union,
 * outlines each one and adds three short strokes at the top right. createShape builds the shapes
 * at zoom 1.0, while hit testing rebuilds them at the bounds' current zoom.
 */
package alvotor.implementation;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.Area;
import java.awt.geom.Line2D;

import app.view.Bounds;
import app.view.ShapePainter;
import app.alvotor.MainWindow;
import app.alvotor.PlateauShapes;

class PlateauPainter extends ShapePainter {
  final PlateauType owner;

  PlateauPainter(PlateauType owner) {
    this.owner = owner;
  }

  @Override
  protected void fillShape(Object s, Graphics2D g, Bounds b) {
    final MainWindow w = (MainWindow) s;
    // Merging the parts into one Area fills overlapping regions once.
    final Area a = new Area(w.topShape);
    a.add(new Area(w.middleShape));
    a.add(new Area(w.baseShape));
    g.fill(a);
  }

  @Override
  protected void drawShape(Object s, Graphics2D g, Bounds b) {
    final MainWindow w = (MainWindow) s;
    g.draw(w.topShape);
    g.draw(w.middleShape);
    g.draw(w.baseShape);

    final Stroke stroke = g.getStroke();
    // The caller's stroke is restored in finally, so the 1.5 stroke does not leak into later
    // painting.
    g.setStroke(new BasicStroke(1.5f));

    try {
      final float width = b.getWidth() - 14;
      final float size = 5.2f;

      float x = width;
      float y = 15;

      final Line2D l = new Line2D.Float();

      // Each pass draws a 5.2-long line, then steps 3 down and 2 left; for width 80 the lines end
      // at x 66, 64 and 62 on y 15, 18 and 21.
      for (int i = 0; i < 3; i += 1) {
        l.setLine(x - size, y, x, y);
        g.draw(l);
        y += 3;
        x -= 2;
      }
    } finally {
      g.setStroke(stroke);
    }
  }

  @Override
  protected boolean containsPoint(double x, double y, Bounds b, boolean full) {
    // A point hits the plateau if any of the three parts contains it.
    final MainWindow w = (MainWindow) shapeOf(b, b.getZoom());
    if (w.baseShape.contains(x, y)) {
      return true;
    }
    if (w.topShape.contains(x, y)) {
      return true;
    }
    if (w.middleShape.contains(x, y)) {
      return true;
    }
    return false;
  }

  @Override
  protected Object createShape(final Bounds b) {
    return shapeOf(b, 1.0);
  }

  private Object shapeOf(final Bounds b, double zoom) {
    return PlateauShapes.createPlateauShapes(b, zoom);
  }
}
