package app.elsatra;

import app.workitem.transit.Classifier;

/**
 * Container for a Classifier (metamodel) reference.
 */
class MetaHolder {
    /**
     * Starts as null; code in this package assigns it directly.
     */
    Classifier meta;
}
