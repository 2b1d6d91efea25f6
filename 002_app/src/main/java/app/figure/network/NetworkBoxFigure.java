/*
 * Rectangular network box figure with a fixed label. The 15-pixel top inset keeps text below the
 * NetworkBoxIcon, which NetworkBoxShapeHandler draws from y 4 to about 13.9.
 */
package app.figure.network;

import app.graph.NodeLabel;
import app.node.BaseNodeFigure;
import app.priromex.DiagramEditor;
import app.priromex.NodeDescriptor;

public class NetworkBoxFigure extends BaseNodeFigure {
   public NetworkBoxFigure(DiagramEditor editor, NodeDescriptor flyweight) {
      super(editor, flyweight);
      NodeLabel figure = this.getLabel();
      figure.setTopInset(15);
      figure.setLeftInset(4);
      figure.setRightInset(4);
      figure.setBottomInset(4);
   }

   @Override
   protected boolean isLabelMovable() {
      return false;
   }
}
