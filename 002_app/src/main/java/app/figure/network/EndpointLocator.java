package app.figure.network;

import java.awt.Point;

import app.graph.Insets2;

/**
 * One end of an edge. Either point may be null, and the router then skips that end.
 */
interface EndpointLocator {
   Point startPoint(Insets2 line);

   Point endPoint(Insets2 line);
}
