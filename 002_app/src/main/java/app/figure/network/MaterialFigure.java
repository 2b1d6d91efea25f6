/*
 * Material node figure whose label cannot be moved and stays clear of the right 25 pixels. In that
 * strip MaterialShapeHandler draws its arrow icon, starting 20 pixels in from the edge.
 */
package app.figure.network;

import app.graph.NodeLabel;
import app.priromex.DiagramEditor;
import app.priromex.NodeDescriptor;

public class MaterialFigure extends AlvotorBaseFigure {
   @Override
   protected boolean isLabelMovable() {
      return false;
   }

   public MaterialFigure(DiagramEditor editor, NodeDescriptor flyweight) {
      super(editor, flyweight);
      NodeLabel body = this.getLabel();
      if (body != null) {
         body.setRightInset(25);
      }

   }
}
