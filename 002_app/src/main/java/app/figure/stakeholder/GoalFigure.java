package app.figure.stakeholder;

import app.priromex.DiagramEditor;
import app.priromex.NodePrototype;
import app.node.NodeFigure;
import app.view.LabelLayout;

/**
 * This class is used to draw the figure for the AlvoTor 'Goal' element in the diagram.
 * 
 */
public class GoalFigure extends NodeFigure {
  public GoalFigure(final DiagramEditor owner, final NodePrototype node) {
    super(owner, node);

    final LabelLayout p = getLabelLayout();
    // Right inset of 16 reserves room for the goal icon.
    p.setRightInset(16);
  }
}
