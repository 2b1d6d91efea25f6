/*
 * Facility node figure. Its 25-pixel right label inset matches FacilityShapeHandler drawing the
 * icon 25 pixels left of the right edge.
 */
package app.figure.network;

import app.graph.NodeLabel;
import app.priromex.DiagramEditor;
import app.priromex.NodeDescriptor;

public class FacilityFigure extends AlvotorBaseFigure {
   public FacilityFigure(DiagramEditor editor, NodeDescriptor flyweight) {
      super(editor, flyweight);
      NodeLabel body = this.getLabel();
      if (body != null) {
         body.setRightInset(25);
      }

   }
}
