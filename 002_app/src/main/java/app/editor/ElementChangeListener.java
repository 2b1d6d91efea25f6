package app.editor;

import app.workitem.transit.ModelElement2;

/**
 * Told of the names and of the model elements that a change brought; ElementAdapter gives both
 * empty handlers.
 */
public interface ElementChangeListener {
    void onNames(String[] names);

    void onElements(ModelElement2[] elements);
}
