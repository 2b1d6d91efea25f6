package app.figure.stakeholder;

import app.priromex.DiagramEditor;
import app.priromex.NodePrototype;
import app.node.NodeFigure;
import app.view.LabelLayout;

/**
 * This class is used to draw the figure for the AlvoTor 'Assessment' element in the diagram.
 * 
 */
public class AssessmentFigure extends NodeFigure {
  public AssessmentFigure(final DiagramEditor owner, final NodePrototype node) {
    super(owner, node);

    final LabelLayout p = getLabelLayout();
    // Reserves AssessmentType.size, the icon width, on the right of the label.
    p.setRightInset(AssessmentType.size);
  }
}
