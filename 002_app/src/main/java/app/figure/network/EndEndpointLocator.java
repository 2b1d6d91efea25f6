/*
 * Supplies the target end of an edge to the router: the target point itself, then the point next
 * to it along the edge.
 */
package app.figure.network;

import java.awt.Point;

import app.graph.EdgeFigure;

class EndEndpointLocator implements EndpointLocator {
   EndEndpointLocator(NetworkConnectionRouter router) {
      this.owner = router;
   }

   public Point startPoint(EdgeFigure line) {
      return line.getTargetPoint();
   }

   public Point endPoint(EdgeFigure line) {
      return line.getTargetAdjacentPoint();
   }

   final NetworkConnectionRouter owner;
}
