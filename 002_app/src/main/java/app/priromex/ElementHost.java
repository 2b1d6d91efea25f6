package app.priromex;

import app.workitem.transit.ModelElement2;

/**
 * A view that shows a model element.
 */
interface ElementHost {

    ModelElement2 getModelElement();
}
