/*
 * Chamfered figure type for principles whose corner icon is a rounded rectangle holding a filled
 * tapering bar with a small filled ellipse below it.
 */
package app.figure.stakeholder;

import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.RoundRectangle2D;

import app.view.Bounds;
import app.view.Owner;
import app.priromex.DiagramEditor;

/**
 * This type represents the AlvoTor 'Principle' element.
 * 
 */
public class PrincipleType extends ChamferedFigureType {

  public PrincipleType() {
    super("AlvoTorPrinciple");
  }

  @Override
  public Bounds createFigure(final Owner owner) {
    return new PrincipleFigure((DiagramEditor) owner, this);
  }

  /**
   * The icon rectangle is this wide and 14 tall.
   */
  public static final float width = 13.5f;
  private static final int height = 14;
  private static final int margin = 5;
  private static final int gap = 4;

  @Override
  protected void paintIcon(final Graphics2D g, final Bounds b) {
    // Example for width 100: w is 95, x is 81.5, the box runs y 4 to 18 and midX is 88.25.
    final float w = b.getWidth() - margin;
    final float x = w - width;
    final float y = gap;
    final float h = y + height;

    final float midX = x + (w - x) / 2;
    final float midY = y + (h - y) / 2;

    float r = 6;
    g.draw(new RoundRectangle2D.Float(x, y, w - x, h - y, r, r));

    final GeneralPath shape = new GeneralPath();
    float wEdge = 2.2f;
    float wLine = 1.4f;

    float offsetNeck = 2.1f;
    float lenNeck = 6.2f;

    // The bar starts 2.1 below the box top at width 2.2 and narrows to 1.4 over 6.2 units, ending
    // at y 12.3 in the example.
    float yTmp = y + offsetNeck;
    shape.moveTo(midX - wEdge / 2, yTmp);
    shape.lineTo(midX + wEdge / 2, yTmp);
    yTmp += lenNeck;

    shape.lineTo(midX + wLine / 2, yTmp);
    shape.lineTo(midX - wLine / 2, yTmp);
    shape.closePath();

    g.fill(shape);

    float offsetKnob = 1.3f;
    float dKnob = 2.6f;
    float hKnob = 2.2f;
    // The ellipse begins 1.3 below the bar and spans y 13.6 to 15.8, inside the box bottom at 18.
    g.fill(new Ellipse2D.Float(midX - dKnob / 2, yTmp + offsetKnob, dKnob, hKnob));
  }
}
