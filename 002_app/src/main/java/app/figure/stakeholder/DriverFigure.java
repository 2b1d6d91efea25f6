package app.figure.stakeholder;

import app.priromex.DiagramEditor;
import app.priromex.NodePrototype;
import app.node.NodeFigure;
import app.view.LabelLayout;

/**
 * This class is used to draw the figure for the AlvoTor 'Driver' element in the diagram.
 * 
 */
public class DriverFigure extends NodeFigure {
  public DriverFigure(final DiagramEditor owner, final NodePrototype node) {
    super(owner, node);

    final LabelLayout p = getLabelLayout();
    // Unlike the other stakeholder figures, no right inset is set here; only a size hint of 40.
    p.setSizeHint(Integer.valueOf(40));
  }
}
