/*
 * Abstract callbacks that receive a model element on addition and on removal.
 */
package app.project;

import app.workitem.transit.ModelElement2;

/**
 * Model element listener
 */
abstract class ElementListener {

    abstract void onAdded(ModelElement2 element);

    abstract void onRemoved(ModelElement2 element);
}
