package app.elsatra;

import app.workitem.transit.TransitNode;
import app.workitem.transit.TransitNodeLink;
import app.workitem.transit.Viewpoint;

/**
 * Holds references to a transit node, its node link,
 * and the viewpoint connector.
 */
class DiagramElements {
    /**
     * All three references start as null and are assigned by callers.
     */
    TransitNode element;
    TransitNodeLink diagram;
    Viewpoint connector;
}
