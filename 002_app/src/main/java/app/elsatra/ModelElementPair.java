package app.elsatra;

import app.diagram.DeployedObject;
import app.workitem.transit.ModelElement2;

/**
 * Holds a diagram object together with a model element.
 */
class ModelElementPair {
    /**
     * Package-private fields that start as null until a caller assigns them.
     */
    DeployedObject element;
    ModelElement2 parentElement;
}
