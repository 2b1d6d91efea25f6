package app.model;

import app.workitem.transit.ModelElement2;

/** The model repository a property panel edits an element of (app.workitem.transit.ModelRepository). */
public interface Repository {

    /**
     * A new element of the model type under the name; a part (composite) is made the same way. It
     * joins the repository where add is true, else it is left for the caller to place.
     */
    ModelElement2 createElement(String type, String name, boolean composite, boolean add);

    /** A new property of the model type, in the repository and not yet named. */
    ModelElement2 createProperty(String type, boolean composite);
}
