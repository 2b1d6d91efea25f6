package app.figure.stakeholder;

import app.priromex.DiagramEditor;
import app.priromex.NodePrototype;
import app.node.NodeFigure;

/**
 * This class is used to draw the figure for the AlvoTor 'Outcome' element in the diagram.
 * 
 */
public class OutcomeFigure extends NodeFigure {
  public OutcomeFigure(final DiagramEditor owner, final NodePrototype node) {
    super(owner, node);
    // Label style comes from OutcomeType, which sets a right inset of 20.
    OutcomeType.applyOutcomeStyle(getLabelLayout());
  }
}
