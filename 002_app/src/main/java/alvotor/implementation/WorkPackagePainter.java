/*
 * Painter that treats a work package as a rounded rectangle filling its bounds; fill, outline and
 * hit test each rebuild that rectangle from the bounds through createShape.
 */
package alvotor.implementation;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.RoundRectangle2D;

import app.view.Bounds;
import app.view.ShapePainter;

class WorkPackagePainter extends ShapePainter {
  final WorkPackageType owner;

  WorkPackagePainter(WorkPackageType owner) {
    this.owner = owner;
  }

  @Override
  protected void fillShape(Object s, Graphics2D g, Bounds b) {
    g.fill((Shape) createShape(b));
  }

  @Override
  protected boolean containsPoint(double x, double y, Bounds b, boolean full) {
    final Shape s = (Shape) createShape(b);
    if (s.contains(x, y)) {
      return true;
    }
    return false;
  }

  @Override
  protected void drawShape(Object s, Graphics2D g, Bounds b) {
    g.draw((Shape) createShape(b));
  }

  @Override
  protected Object createShape(final Bounds b) {
    // Both corner arc dimensions use WorkPackageType.cornerRadius; for bounds of 80 by 40 the
    // rectangle spans 0,0 to 80,40 with 22-unit arcs.
    return new RoundRectangle2D.Float(0, 0, b.getWidth(), b.getHeight(), WorkPackageType.cornerRadius, WorkPackageType.cornerRadius);
  }
}
