/*
 * Chamfered figure type for assessments that paints a corner icon: a small circle with a short
 * line below it, both rotated 45 degrees about the centre of a 17-unit box near the top right,
 * with the caller's transform restored afterwards.
 */
package app.figure.stakeholder;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;

import app.view.Bounds;
import app.view.Owner;
import app.priromex.DiagramEditor;

/**
 * This type represents the AlvoTor 'Assessment' element.
 * 
 */
public class AssessmentType extends ChamferedFigureType {
  public AssessmentType() {
    super("AlvoTorAssessment");
  }

  @Override
  public Bounds createFigure(final Owner owner) {
    return new AssessmentFigure((DiagramEditor) owner, this);
  }

  /**
   * Public because AssessmentFigure reserves this much right inset for its label.
   */
  public static final int size = 17;
  private static final int height = 17;
  private static final int margin = 3;
  private static final int gap = 3;

  @Override
  protected void paintIcon(final Graphics2D g, final Bounds b) {
    final AffineTransform transform = g.getTransform();

    try {
      // Example for width 100: w is 97, x is 80, the box runs y 3 to 20, and the centre is 88.5,
      // 11.5.
      final float w = b.getWidth() - margin;
      final float x = w - height;
      final float y = 3;
      final float h = y + height;

      final float midX = x + (w - x) / 2;
      final float midY = y + (h - y) / 2;

      final float d = 8;

      g.rotate(Math.toRadians(45), midX, midY);
      g.draw(new Ellipse2D.Float(midX - d / 2, y, d, d));

      // Length of the stem under the circle; this local hides the class field of the same name.
      final float size = 5.7f;

      final GeneralPath shape = new GeneralPath();

      shape.moveTo(midX, y + d);
      shape.lineTo(midX, y + d + size);

      g.draw(shape);
    } finally {
      g.setTransform(transform);
    }
  }
}
