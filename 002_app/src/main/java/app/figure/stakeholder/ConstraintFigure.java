/*
 * Parallelogram figure for constraints that supplies its option key and values to the inherited
 * option logic and adds a second slanted line inside the outline.
 */
package app.figure.stakeholder;

import java.awt.geom.GeneralPath;

import app.view.PaintContext;
import app.diagram.ChildElement;
import app.diagram.DiagramElement;
import app.diagram.element.ConstraintElement;
import app.priromex.DiagramEditor;
import app.priromex.NodePrototype;

/**
 * Figure for the AlvoTor 'Constraint' element.
 * 
 */
public class ConstraintFigure extends ParallelogramFigure {
  public ConstraintFigure(final DiagramEditor owner, final NodePrototype node) {
    super(owner, node);
  }

  @Override
  protected boolean isOptionShown(final PaintContext p) {
    // The option part is painted only when the option value is 3.
    return getOptionValue() == 3;
  }

  @Override
  protected String getOptionKey() {
    return "showOption";
  }

  @Override
  protected int getDefaultOption() {
    return 2;
  }

  @Override
  protected int getElementOption(final DiagramElement e) {
    return e.getShowConstraintOption();
  }

  @Override
  protected int getChildOption(final ChildElement e) {
    // The cast requires the child to be a ConstraintElement.
    return ((ConstraintElement) e).getShowOption();
  }

  @Override
  protected int getAlternateOption() {
    return 3;
  }

  @Override
  protected int getExtendedOption() {
    return 2;
  }

  /**
   * Append slanted line to shape.
   */
  @Override
  protected void appendParallelogram(int x, int y, int w, int h, float slant, GeneralPath shape) {
    super.appendParallelogram(x, y, w, h, slant, shape);
    // The extra line is offset by 4 when the slant is under 10 and by 18 otherwise; with x 0, y 0,
    // h 40 and slant 8 it runs from 12,0 to 4,40, keeping the slant's horizontal run.
    float s = slant < 10 ? 4 : 18;
    shape.moveTo(x + slant + s, y);
    shape.lineTo(x + s, y + h);
  }
}
