/*
 * Node figure for gaps whose label starts lower, because the constructor sets the label layout's
 * top inset to 9.
 */
package alvotor.implementation;

import app.node.NodeFigure;
import app.priromex.DiagramEditor;
import app.priromex.NodePrototype;
import app.view.LabelLayout;

public class GapFigure extends NodeFigure {
  public GapFigure(final DiagramEditor owner, final NodePrototype node) {
    super(owner, node);

    final LabelLayout p = getLabelLayout();
    p.setTopInset(9);
  }
}
