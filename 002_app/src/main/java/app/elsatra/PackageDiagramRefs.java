package app.elsatra;

import app.workitem.transit.DiagramNode;
import app.workitem.transit.DiagramNodeLink;
import app.workitem.transit.Viewpoint;

/**
 * Holds references to a package container, diagram node link,
 * and viewpoint connector.
 */
class PackageDiagramRefs {
    /**
     * All three references start as null and are assigned by callers.
     */
    DiagramNode container;
    DiagramNodeLink diagram;
    Viewpoint connector;
}
