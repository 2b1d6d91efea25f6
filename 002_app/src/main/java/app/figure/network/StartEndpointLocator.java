/*
 * Supplies the source end of an edge to the router: the source point itself, then the point next
 * to it along the edge.
 */
package app.figure.network;

import java.awt.Point;

import app.graph.EdgeFigure;

class StartEndpointLocator implements EndpointLocator {
   StartEndpointLocator(NetworkConnectionRouter router) {
      this.owner = router;
   }

   public Point startPoint(EdgeFigure line) {
      return line.getSourcePoint();
   }

   public Point endPoint(EdgeFigure line) {
      return line.getSourceAdjacentPoint();
   }

   final NetworkConnectionRouter owner;
}
