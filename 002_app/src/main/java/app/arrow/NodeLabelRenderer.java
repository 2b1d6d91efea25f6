package app.arrow;

import java.awt.Dimension;

import app.widgets.LayoutDelegate;
import app.widgets.Layouter;

class NodeLabelRenderer extends LayoutDelegate {
   final NodeLabel owner;
   NodeLabelRenderer(NodeLabel nodeLabel) {
      owner = nodeLabel;
   }
   /**
    * The label is placed at the zoomed padding offset, at its own text size. At zoom 2 the offset
    * is 12 on both axes.
    */
   protected void layoutComponents(Layouter layouter) {
      int padding = owner.scaleValue(6);
      Dimension labelDim = owner.label.getTextSize();
      layouter.place(owner.label, padding, padding, labelDim.width, labelDim.height);
   }
}
