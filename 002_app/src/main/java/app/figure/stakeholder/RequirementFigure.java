/*
 * Parallelogram figure for requirements that supplies its option key, default, alternate and
 * extended values, and where to read the element and child settings, to the inherited option
 * logic.
 */
package app.figure.stakeholder;

import app.view.PaintContext;
import app.diagram.ChildElement;
import app.diagram.DiagramElement;
import app.diagram.element.RequirementElement;
import app.priromex.DiagramEditor;
import app.priromex.NodePrototype;

/**
 * Figure for the AlvoTor 'Requirement' element.
 * 
 */
public class RequirementFigure extends ParallelogramFigure {
  public RequirementFigure(final DiagramEditor owner, final NodePrototype node) {
    super(owner, node);
  }

  @Override
  protected boolean isOptionShown(final PaintContext p) {
    // The option part is painted only when the option value is 3, which is also the alternate
    // value.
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
    return e.getShowRequirementOption();
  }

  @Override
  protected int getChildOption(final ChildElement e) {
    // The cast requires the child to be a RequirementElement.
    return ((RequirementElement) e).getShowOption();
  }

  @Override
  protected int getAlternateOption() {
    return 3;
  }

  @Override
  protected int getExtendedOption() {
    return 2;
  }
}
