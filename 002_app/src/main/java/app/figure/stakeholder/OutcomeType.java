/*
 * Chamfered figure type for outcomes whose corner icon is three concentric outlined circles,
 * overlaid by a stem and two arrow heads rotated 45 degrees about the circles' centre. paintIcon
 * must call drawMarkers before drawWithState, because drawMarkers stores that centre in centerX
 * and centerY, which the stem and arrow heads read. The circle, stem and arrow path are instance
 * fields reused on every paint.
 */
package app.figure.stakeholder;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;

import app.view.Bounds;
import app.view.Owner;
import app.view.LabelLayout;
import app.priromex.DiagramEditor;

/**
 * This type represents the AlvoTor 'Outcome' element.
 * 
 */
public class OutcomeType extends ChamferedFigureType {
  public OutcomeType() {
    super("AlvoTorOutcome");
  }

  @Override
  public Bounds createFigure(final Owner owner) {
    return new OutcomeFigure((DiagramEditor) owner, this);
  }

  private static final int size = 17;
  /**
   * The box is 17 wide and 18 tall, so its centre sits half a unit lower than a square box would
   * put it.
   */
  private static final int height = 18;
  private static final int margin = 4;
  private static final int gap = margin;

  @Override
  protected void paintIcon(final Graphics2D g, final Bounds b) {
    drawMarkers(g, b);
    drawWithState(g);
  }

  private void drawWithState(final Graphics2D g) {
    final AffineTransform transform = g.getTransform();
    final Stroke stroke = g.getStroke();
    try {
      // The transform and stroke changed here are undone in finally, so the caller's graphics
      // state survives even a failing draw.
      drawSymbol(g);
    } finally {
      g.setTransform(transform);
      g.setStroke(stroke);
    }
  }

  private final Ellipse2D circle = new Ellipse2D.Float();
  private final Line2D stem = new Line2D.Float();
  private final GeneralPath arrowPath = new GeneralPath();

  private double centerX;
  private double centerY;

  private final static float arrowHalfWidth = 3.2f;
  private final static float arrowOffset = 1.8f;
  private final static Stroke outlineStroke = new BasicStroke(1.5f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
  private final static double rotationAngle = Math.toRadians(45.0);

  private void drawSymbol(final Graphics2D g) {
    g.setStroke(outlineStroke);
    g.rotate(rotationAngle, centerX, centerY);

    setStemLine();
    g.draw(stem);

    drawArrows(g);
  }

  private void drawArrows(final Graphics2D g) {
    // draw arrow head at center
    buildArrowHead(centerX, centerY);
    g.draw(arrowPath);

    // draw second arrow head further along the stem
    buildArrowHead(centerX, centerY - 8);
    g.draw(arrowPath);
  }

  private void buildArrowHead(final double x, final double y) {
    arrowPath.reset();
    // Each arm rises 1.8 above the tip and spreads 3.2 to one side, so each head is a V with its
    // point at y.
    final double arrowStartY = y - arrowOffset;
    arrowPath.moveTo(x - arrowHalfWidth, arrowStartY);
    // construct arrow
    arrowPath.lineTo(x, y);
    arrowPath.lineTo(x + arrowHalfWidth, arrowStartY);
  }

  private void setStemLine() {
    // The stem runs 10 units up from the centre before rotation, so the second head, 8 units up,
    // lies near its far end.
    stem.setLine(centerX, centerY, centerX, centerY - 10);
  }

  private void drawMarkers(final Graphics2D g, final Bounds b) {
    // Example for width 100: w is 96, x is 79, the box runs y 4 to 22, and the centre is 87.5, 13,
    // which becomes centerX and centerY.
    final float w = b.getWidth() - margin;
    final float x = w - size;
    final float y = gap;
    final float h = y + height;

    final float midX = x + (w - x) / 2;
    final float midY = y + (h - y) / 2;

    final float innerDiameter = 5;
    circle.setFrame(midX - innerDiameter / 2, midY - innerDiameter / 2, innerDiameter, innerDiameter);

    // set values to center arrows
    centerX = circle.getCenterX();
    centerY = circle.getCenterY();

    g.draw(circle);

    final float middleDiameter = 9;
    circle.setFrame(midX - middleDiameter / 2, midY - middleDiameter / 2, middleDiameter, middleDiameter);
    g.draw(circle);

    final float outerDiameter = 13;
    circle.setFrame(midX - outerDiameter / 2, midY - outerDiameter / 2, outerDiameter, outerDiameter);
    g.draw(circle);
  }

  public static void applyOutcomeStyle(final LabelLayout p) {
    // Called from OutcomeFigure's constructor; a null layout is left unchanged.
    if (p != null) {
      p.setRightInset(20);
    }
  }
}
