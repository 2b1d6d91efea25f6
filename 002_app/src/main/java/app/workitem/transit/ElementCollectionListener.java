package app.workitem.transit;

/** Told of the changes of an element collection: an element added or removed, or the order changed. */
public interface ElementCollectionListener {

    void elementAdded(ElementCollection source, ModelElement2 element);

    void elementRemoved(ElementCollection source, ModelElement2 element);

    void collectionChanged(ElementCollection source);
}
