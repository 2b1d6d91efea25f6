package app.reference;

import app.workitem.transit.ModelElement2;

/** A reference to an element: the element that holds it (element) and its property (property). */
public class ReferenceEntry {
    public final ModelElement2 element;
    public final String property;

    public ReferenceEntry(ModelElement2 element, String property) {
        this.element = element;
        this.property = property;
    }
}
