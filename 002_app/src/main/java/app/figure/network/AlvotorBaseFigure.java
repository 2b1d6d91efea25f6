/*
 * Base node figure for the equipment, facility and material figures. It reserves 9 extra pixels at
 * the top through both the label's top inset and the top margin, and it stretches adjusted bounds.
 */
package app.figure.network;

import java.awt.Rectangle;

import app.graph.NodeLabel;
import app.node.BaseNodeFigure;
import app.priromex.DiagramEditor;
import app.priromex.NodeDescriptor;

public class AlvotorBaseFigure extends BaseNodeFigure {
   protected AlvotorBaseFigure(DiagramEditor editor, NodeDescriptor flyweight) {
      super(editor, flyweight);
      NodeLabel body = this.getLabel();
      body.setTopInset(9);
   }

   @Override
   protected int getTopMargin() {
      return super.getTopMargin() + 9;
   }

   @Override
   protected Rectangle computeBounds(boolean adjust) {
      Rectangle bounds = super.computeBounds(adjust);
      // Only adjusted, non-null bounds change. At zoom 1 an 80x30 result becomes 116x40: 36 wider
      // and raised to the 40 minimum. It is applied to the figure before being returned.
      if (adjust && bounds != null) {
         bounds.width = (int)((double)bounds.width + 36.0D * this.zoom);
         int minHeight = (int)(40.0D * this.zoom);
         if (bounds.height < minHeight) {
            bounds.height = minHeight;
         }

         this.applyBounds(bounds);
      }

      return bounds;
   }

   private static final int EXTRA_PADDING = 9;
}
