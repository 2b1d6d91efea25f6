/*
 * Chamfered figure type for drivers whose corner icon is a ring with a filled dot and four lines
 * crossing its centre at 45-degree steps, inside a 17-unit box near the top right. The caller's
 * stroke and transform are saved and restored around the drawing.
 */
package app.figure.stakeholder;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;

import app.view.Bounds;
import app.view.Owner;
import app.priromex.DiagramEditor;

/**
 * This type represents the AlvoTor 'Driver' element.
 * 
 */
public class DriverType extends ChamferedFigureType {
  public DriverType() {
    super("AlvoTorDriver");
  }

  @Override
  public Bounds createFigure(final Owner owner) {
    return new DriverFigure((DiagramEditor) owner, this);
  }

  public final static int size = 17;
  private static final int height = size;
  private static final int margin = 3;
  private static final int gap = 3;

  @Override
  protected void paintIcon(Graphics2D g, Bounds b) {
    final Stroke stroke = g.getStroke();

    try {
      // Example for width 100: w is 97, x is 80, the box runs y 3 to 20 and the centre is 88.5,
      // 11.5; the ring is inset by 2 to a 13 by 13 circle at 82, 5.
      final float w = b.getWidth() - margin;
      final float x = w - height;
      final float y = margin;
      final float h = y + size;

      final float midX = x + (w - x) / 2;
      final float midY = y + (h - y) / 2;

      float thickness = 2;

      float width = w - x - 2 * thickness;
      float height = h - y - 2 * thickness;
      g.setStroke(new BasicStroke(1.5f));

      g.draw(new Ellipse2D.Float(x + thickness, y + thickness, width, height));

      float size = 4;
      g.fill(new Ellipse2D.Float(midX - size / 2, midY - size / 2, size, size));

      g.setStroke(new BasicStroke(1));
      final AffineTransform transform = g.getTransform();

      try {
        // The line spans the full box width through the centre, and rotating it 45 degrees after
        // each draw gives lines at 0, 45, 90 and 135 degrees.
        final Line2D.Float line = new Line2D.Float(x, midY, w, midY);
        final double radians = Math.toRadians(45);

        for (int i = 0; i < 4; i += 1) {
          g.draw(line);
          if (i < 4) {
            g.rotate(radians, midX, midY);
          }
        }
      } finally {
        g.setTransform(transform);
      }
    } finally {
      g.setStroke(stroke);
    }
  }
}
