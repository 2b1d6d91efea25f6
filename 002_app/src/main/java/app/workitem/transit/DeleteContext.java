package app.workitem.transit;

import java.util.ArrayList;
import java.util.List;

/**
 * One delete: the elements it has taken out, in order.
 */
public class DeleteContext {

    private final List<ModelElement2> deleted = new ArrayList<>();
    /** The view the delete was asked from, the parent of its confirmations; null for none. */
    private final java.awt.Component component;

    public DeleteContext() {
        this(null);
    }

    public DeleteContext(java.awt.Component component) {
        this.component = component;
    }

    /** The elements the delete was asked for: the element and what it holds, in order. */
    private Object[] elements = new Object[0];

    public void setElements(Object[] elements) {
        this.elements = elements == null ? new Object[0] : elements.clone();
    }

    public java.awt.Component getComponent() {
        return component;
    }

    void addDeleted(ModelElement2 element) {
        deleted.add(element);
    }

    public ModelElement2[] getDeletedElements() {
        return deleted.toArray(new ModelElement2[0]);
    }
}
