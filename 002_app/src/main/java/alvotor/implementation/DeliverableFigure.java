/*
 * Node figure for deliverables that moves its label down by setting the label layout's top inset
 * to 9.
 */
package alvotor.implementation;

import app.node.NodeFigure;
import app.priromex.DiagramEditor;
import app.priromex.NodePrototype;
import app.view.LabelLayout;

public class DeliverableFigure extends NodeFigure {
  public DeliverableFigure(final DiagramEditor owner, final NodePrototype node) {
    super(owner, node);

    final LabelLayout p = getLabelLayout();
    p.setTopInset(9);
  }
}
