/*
 * Places a node label's single text child at a zoom-scaled inset of 6 on both axes, sized to the
 * text's content, reporting the bounds to the visitor.
 */
package app.arrow;

import java.awt.Dimension;

import app.ui.BoundsVisitor;
import app.widgets.LayoutDelegate;

class NodeLabelRenderer extends LayoutDelegate {
   final NodeLabel owner;
   NodeLabelRenderer(NodeLabel nodeLabel) {
      owner = nodeLabel;
   }
   protected void layoutComponents(BoundsVisitor layouter) {
      int padding = owner.scaleValue(6);
      Dimension labelDim = owner.label.getContentSize();
      layouter.collectBounds(owner.label, padding, padding, labelDim.width, labelDim.height);
   }
}
