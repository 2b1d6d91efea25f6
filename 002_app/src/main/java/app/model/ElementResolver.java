package app.model;

import app.workitem.transit.ModelElement2;

/**
 * Finds the model element a table row stands for: a reference (a proxy of an element of another
 * model) is resolved to its element; null stays null.
 */
public class ElementResolver {

    public ModelElement2 resolve(ModelElement2 row) {
        return row == null ? null : row.getMetaModelElement();
    }
}
