/*
 * Decoration for the end of a connector. layout computes an open arc and an end point, and paint
 * draws that arc rotated about the first point to follow the line. layout must run before paint so
 * that arc holds real values; until then getEndPoint returns null.
 */
package v.alvotor;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Arc2D;
import java.awt.geom.Point2D;

import app.geom.Geometry;
import app.graph.Arrow;
import app.view.Bounds;
import app.graph.EdgeFigure;
import app.math.SavedValue;

/**
 * Decoration that draws a half circle arc at the end of a connector, used for
 * the AlvoTor require link type.
 */
class ArcDecoration extends Arrow {

  private Arc2D arc = null;
  
  private Point arrowPoint;

  private Bounds bounds;

  ArcDecoration() {
    super(1);
    arc = new Arc2D.Float(Arc2D.OPEN);
  }

  @Override
  public Point getEndPoint() {
    return arrowPoint;
  }

  @Override
  public void layout(Point p0, Point p1, double angle, double dist, float adjustedStroke, EdgeFigure insets) {
    super.layout(p0, p1, angle, dist, adjustedStroke, insets);
    
    float px = (float) p0.getX();
    float py = (float) p0.getY();
    Bounds bounds = insets.getTargetNode();
    float diameter =
        (float) (bounds != null ? bounds.getWidth() : (20.0 * insets.getZoom()));
    // Example: a node 20 wide and an angle of 0 give r = 10, an arc box at (px-10, py-17.14) that
    // is 20 by 20, and arrowPoint at distance 0 along p0 to p1.
    float r = (float) ((diameter / 2) + 3 * angle);
    px -= r;
    py = py - r - diameter * 5f / 14f;
    
    Point2D arrowPoint2D = Geometry.pointAlong(p0, p1, r * 2 - diameter);
    arrowPoint = new Point((int) arrowPoint2D.getX(), (int) arrowPoint2D.getY());
    
    // Starting at 180 degrees with an extent of 180 traces the lower half of the circle under
    // Java2D's angle convention.
    arc.setArc(px, py, r * 2, r * 2, 180, 180, Arc2D.OPEN);
  }

  @Override
  public void paint(Graphics g, Point p0, Point p1, Color cursorColor, Color bgColor,
      double zoom, float adjustedStrokeWidth, EdgeFigure inset0) {
    Graphics2D g2d = (Graphics2D) g;
    double angle = SavedValue.angle(p1, p0);
    
    float px = (float) p0.getX();
    float py = (float) p0.getY();
    // The rotation is about p0 and is undone at the end by rotating by -angle.
    g2d.rotate(angle, px, py);

    g2d.setPaint(cursorColor);
    Rectangle clipBounds = g2d.getClipBounds();

    Rectangle arcBounds = arc.getBounds();
    int maxDim = Math.max(arcBounds.width, arcBounds.height);
    try {
      // The clip grows by half the arc's larger side on each edge so the arc is not cut at the
      // border, and the finally block restores it. A failure while drawing is swallowed so the
      // reverse rotation still runs.
      g2d.setClip(clipBounds.x - maxDim / 2,
          clipBounds.y - maxDim / 2, clipBounds.width + maxDim,
          clipBounds.height + maxDim);
      g2d.draw(arc);
    } catch (Throwable ignore) {
    } finally {
      g2d.setClip(
          clipBounds.x, clipBounds.y, clipBounds.width, clipBounds.height);
    }
    g2d.rotate(-angle, px, py);
  }

}
