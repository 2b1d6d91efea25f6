/*
 * Node figure for plateaus that widens its restored bounds, enforces a minimum height, scales both
 * by the zoom factor, and indents its label.
 */
package alvotor.implementation;

import java.awt.Rectangle;

import app.view.LabelLayout;
import app.priromex.DiagramEditor;
import app.priromex.NodePrototype;
import app.node.NodeFigure;

public class PlateauFigure extends NodeFigure {
  private static final int margin = 9;

  @Override
  protected int getLabelInset() {
    // Adds the 9-unit margin to the inset the base figure computes.
    return super.getLabelInset() + margin;
  }

  @Override
  protected Rectangle computeBounds(boolean restore) {
    final Rectangle r = super.computeBounds(restore);
    if (restore && r != null) {
      // Example at zoom 1.5: the width grows by 54 and the height is raised to at least 60, with
      // fractions truncated to int.
      r.width += 36.0 * zoomFactor;
      final int h = (int) (40.0 * zoomFactor);
      if (r.height < h) {
        r.height = h;
      }
      applyBounds(r);
    }
    return r;
  }

  public PlateauFigure(final DiagramEditor owner, final NodePrototype node) {
    super(owner, node);

    final LabelLayout p = getLabelLayout();
    p.setTopInset(9);
    p.setRightInset(24);
  }
}
