package app.workitem;

import app.workitem.transit.ElementCollection;
import app.workitem.transit.ElementCollectionListener;
import app.workitem.transit.ModelElement2;

/**
 * Binds to a collection of a model element: while the model is set, the elements of the binding's
 * type added to or removed from the collection, and changes of its order, are reported to the
 * subclass.
 */
public abstract class ModelBinding<O extends ModelElement2, C extends ElementCollection, E extends ModelElement2> {

    private O model;

    private C collection;

    @SuppressWarnings("unchecked")
    private final ElementCollectionListener listener = new ElementCollectionListener() {
        public void elementAdded(ElementCollection source, ModelElement2 element) {
            if (isBound(element)) {
                onElementAdded((E) element);
            }
        }

        public void elementRemoved(ElementCollection source, ModelElement2 element) {
            if (isBound(element)) {
                onElementRemoved((E) element);
            }
        }

        public void collectionChanged(ElementCollection source) {
            onReorder();
        }
    };

    /** Follows the model's collection from now on (none for null) and shows it anew. */
    public void setModel(O element) {
        if (collection != null) {
            collection.removeMetaModelElementCollectionListener(listener);
        }
        model = element;
        collection = element != null ? createCollection(element, true) : null;
        if (collection != null) {
            collection.addMetaModelElementCollectionListener(listener);
        }
        onRefresh();
    }

    public O getModel() {
        return model;
    }

    /** Elements of the binding's type (any, when it names none) that the subclass accepts. */
    @SuppressWarnings("unchecked")
    private boolean isBound(ModelElement2 element) {
        String type = getTypeName();
        return (type == null || type.equals(element.getModelType())) && accepts((E) element);
    }

    protected abstract void onRefresh();

    protected abstract void onElementRemoved(E element);

    protected abstract void onElementAdded(E element);

    protected abstract void onReorder();

    /** The model's collection that is bound; created when asked and missing. */
    protected abstract C createCollection(O element, boolean create);

    protected abstract boolean accepts(E element);

    protected abstract String getTypeName();
}
