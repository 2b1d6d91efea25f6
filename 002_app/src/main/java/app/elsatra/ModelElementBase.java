package app.elsatra;

import app.diagram.ChildElement;
import app.workitem.transit.ModelElement2;

/**
 * Base holder for a ChildElement and a model element.
 */
class ModelElementBase {
    /**
     * Protected so subclasses can set them; both start as null.
     */
    protected ChildElement repository;
    protected ModelElement2 element;
}
