/*
 * Edge figure for network connections. Each figure constructs a fresh NetworkConnectionRouter, and
 * with it a scratch path of its own.
 */
package app.figure.network;

import app.graph.EdgePainter;
import app.priromex.DiagramEditor;
import app.priromex.EdgeDescriptor;
import app.types.BaseEdgeFigure;

public class NetworkConnectionFigure extends BaseEdgeFigure {
   public NetworkConnectionFigure(DiagramEditor editor, EdgeDescriptor flyweight) {
      super(editor, flyweight);
      this.setPainter(this.createRouter());
   }

   private EdgePainter createRouter() {
      return new NetworkConnectionRouter();
   }
}
