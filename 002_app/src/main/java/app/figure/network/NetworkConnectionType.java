/*
 * Edge type for network connections. It sets an Arrow built with 2 on both ends of the type's own
 * painter and creates NetworkConnectionFigure edges.
 */
package app.figure.network;

import app.graph.Arrow;
import app.graph.EdgePainter;
import app.graph.EdgeFigure;
import app.view.Owner;
import app.priromex.DiagramEditor;
import app.types.EdgeType;

public class NetworkConnectionType extends EdgeType {
   public NetworkConnectionType() {
      super("AlvoTorDistributionNetwork");
      EdgePainter router = this.getPainter();
      router.setSourceArrow(new Arrow(2));
      router.setTargetArrow(new Arrow(2));
   }

   @Override
   public EdgeFigure createEdge(Owner owner) {
      return new NetworkConnectionFigure((DiagramEditor)owner, this);
   }
}
