package app.editor;

import app.workitem.transit.ModelElement2;

// Base element change listener (empty event handlers)
public abstract class ElementAdapter implements ElementChangeListener {
    /**
     * Empty handlers so subclasses override only the events they need.
     */
    public void onNames(String[] names) {
    }

    public void onElements(ModelElement2[] elements) {
    }

}
