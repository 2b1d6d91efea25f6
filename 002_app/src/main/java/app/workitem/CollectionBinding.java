package app.workitem;

import java.beans.PropertyChangeListener;

import app.workitem.transit.ElementCollection;
import app.workitem.transit.ElementCollectionListener;
import app.workitem.transit.ModelElement2;

/**
 * Follows one collection property of a model element: told of each element added to or removed
 * from it (those accepts lets through), and bound again when the property itself is replaced.
 * M is the owner, C the collection, E the elements handed on.
 */
public abstract class CollectionBinding<M extends ModelElement2, C extends ElementCollection, E extends ModelElement2> {
    private M source;
    private C collection;

    private final ElementCollectionListener listener = new ElementCollectionListener() {
        public void elementAdded(ElementCollection c, ModelElement2 element) {
            if (accepts(element)) {
                addElement(cast(element));
            }
        }

        public void elementRemoved(ElementCollection c, ModelElement2 element) {
            if (accepts(element)) {
                removeElement(cast(element));
            }
        }

        public void collectionChanged(ElementCollection c) {
            onReset();
        }
    };

    private final PropertyChangeListener propertyListener = e -> {
        if (getLabel().equals(e.getPropertyName())) {
            bind();
            onReset();
        }
    };

    @SuppressWarnings("unchecked")
    private E cast(ModelElement2 element) {
        return (E) element;
    }

    /** Binds to the owner's collection; null lets go of the last owner. */
    public void setSource(M model) {
        if (source != null) {
            source.removePropertyChangeListener(propertyListener);
        }
        source = model;
        bind();
        if (model != null) {
            model.addPropertyChangeListener(propertyListener);
        } else {
            onDispose();
        }
    }

    public M getSource() {
        return source;
    }

    private void bind() {
        if (collection != null) {
            collection.removeMetaModelElementCollectionListener(listener);
        }
        collection = source == null ? null : getCollection(source, true);
        if (collection != null) {
            collection.addMetaModelElementCollectionListener(listener);
        }
    }

    /** The owner's collection; create makes an empty one where there is none. */
    protected abstract C getCollection(M model, boolean create);

    protected abstract void onReset();

    protected abstract boolean accepts(ModelElement2 element);

    protected abstract void removeElement(E element);

    protected abstract void addElement(E element);

    /** The name of the owner's property that holds the collection. */
    protected abstract String getLabel();

    protected abstract void onDispose();
}
