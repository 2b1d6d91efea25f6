/*
 * Option figure for implementation events that gives the inherited option logic its property key,
 * its default, alternate and extended values, and where to read the element and child settings.
 */
package alvotor.implementation;

import app.diagram.ChildElement;
import app.diagram.DiagramElement;
import app.diagram.element.ImplementationEventElement;
import app.priromex.DiagramEditor;
import app.priromex.NodePrototype;
import app.shapes.OptionFigure;

public class ImplementationEventFigure extends OptionFigure {
  ImplementationEventFigure(final DiagramEditor owner, final NodePrototype node) {
    super(owner, node);
  }

  @Override
  protected String getOptionKey() {
    return "showOption";
  }

  @Override
  protected int getDefaultOption() {
    return 3;
  }

  @Override
  protected int getElementOption(final DiagramElement e) {
    return e.getShowImplementationEventOption();
  }

  @Override
  protected int getChildOption(final ChildElement e) {
    // The cast assumes the child is an ImplementationEventElement; any other child type raises
    // ClassCastException.
    return ((ImplementationEventElement) e).getShowOption();
  }

  @Override
  protected int getAlternateOption() {
    return 2;
  }

  @Override
  protected int getExtendedOption() {
    return 3;
  }
}
