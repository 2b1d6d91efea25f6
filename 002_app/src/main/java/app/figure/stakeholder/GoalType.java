/*
 * Chamfered figure type for goals whose corner icon is three concentric circles in a 13-unit box
 * near the top right: a filled 5-unit dot and outlined rings of 9 and 13.
 */
package app.figure.stakeholder;

import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;

import app.view.Bounds;
import app.view.Owner;
import app.priromex.DiagramEditor;

/**
 * This type represents the AlvoTor 'Goal' element.
 * 
 */
public class GoalType extends ChamferedFigureType {
  public GoalType() {
    super("AlvoTorGoal");
  }

  @Override
  public Bounds createFigure(final Owner owner) {
    return new GoalFigure((DiagramEditor) owner, this);
  }

  public final static int size = 13;
  private static final int height = size;
  private static final int margin = 4;
  private static final int gap = margin;

  @Override
  protected void paintIcon(final Graphics2D g, final Bounds b) {
    // Example for width 100: w is 96, x is 83, the box runs y 4 to 17 and the centre is 89.5,
    // 10.5, so the 13-unit outer ring exactly fills the box.
    final float w = b.getWidth() - margin;
    final float x = w - height;
    final float y = gap;
    final float h = y + height;

    final float midX = x + (w - x) / 2;
    final float midY = y + (h - y) / 2;

    final float innerDiameter = 5;
    // One ellipse object is reused through setFrame for all three circles, with the dot filled
    // first.
    final Ellipse2D.Float circle = new Ellipse2D.Float(midX - innerDiameter / 2, midY - innerDiameter / 2, innerDiameter, innerDiameter);
    g.fill(circle);

    final float middleDiameter = 9;
    circle.setFrame(midX - middleDiameter / 2, midY - middleDiameter / 2, middleDiameter, middleDiameter);
    g.draw(circle);

    final float outerDiameter = 13;
    circle.setFrame(midX - outerDiameter / 2, midY - outerDiameter / 2, outerDiameter, outerDiameter);
    g.draw(circle);
  }
}
