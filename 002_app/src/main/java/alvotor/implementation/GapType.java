/*
 * Shape type named AlvoTorGap that paints the inherited shape first and then draws a small circle
 * crossed by two horizontal lines on top of it.
 */
package alvotor.implementation;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;

import app.shapes.ShapeType;
import app.view.Bounds;

public class GapType extends ShapeType {
  public GapType() {
    super("AlvoTorGap");
  }

  // Adds a circle-line symbol in the top-right area of the base shape.
  @Override
  protected void paintShape(final Graphics2D g, final Shape s, final Bounds b) {
    super.paintShape(g, s, b);

    // Example for width 80: w is 73, so the 10-unit circle spans x 63 to 73 and y 4 to 14.
    final float w = b.getWidth() - 7;
    final float d = 10;
    final float x = w - d;
    final float y = 4;

    final Ellipse2D circle = new Ellipse2D.Float(x, y, d, d);
    g.draw(circle);

    // Both lines reach 3 past each side of the circle, at heights 7.05 and 10.95.
    final Line2D line = new Line2D.Float(x - 3, y + 3.05f, x + d + 3, y + 3.05f);
    g.draw(line);
    line.setLine(x - 3, y + d - 3.05f, x + d + 3, y + d - 3.05f);
    g.draw(line);
  }
}
