package app.figure.stakeholder;

import app.priromex.DiagramEditor;
import app.priromex.NodePrototype;
import app.node.NodeFigure;
import app.view.LabelLayout;

/**
 * This class is used to draw the figure for the AlvoTor 'Principle' element in the diagram.
 * 
 */
public class PrincipleFigure extends NodeFigure {
  public PrincipleFigure(final DiagramEditor owner, final NodePrototype node) {
    super(owner, node);

    final LabelLayout p = getLabelLayout();
    // Reserves 16 on the right, where PrincipleType draws its icon.
    p.setRightInset(16);
  }
}
