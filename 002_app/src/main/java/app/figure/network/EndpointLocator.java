/*
 * Gives the router one end of an edge together with the point adjacent to that end.
 */
package app.figure.network;

import java.awt.Point;

import app.graph.EdgeFigure;

interface EndpointLocator {
   Point startPoint(EdgeFigure line);

   Point endPoint(EdgeFigure line);
}
