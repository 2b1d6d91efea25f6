/*
 * Relays reference list changes to a ModelBinding: for each added or removed ModelItem it resets
 * the binding, which recounts and notifies its subclass, and then starts or stops listening to
 * that item's property changes. Elements of other types and whole collection changes are ignored.
 */
package app.explorer;

import app.workitem.transit.ElementCollection;
import app.workitem.transit.ElementCollectionListener;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelItem;

class CollectionListener implements ElementCollectionListener {
    final ModelBinding binding;

    CollectionListener(ModelBinding binding) {
        this.binding = binding;
    }

    @Override
    public void collectionChanged(ElementCollection collection) {}

    @Override
    public void elementRemoved(ElementCollection collection, ModelElement2 element) {
        if(element instanceof ModelItem) {
            binding.reset();
            binding.unlistenElement((ModelItem)element);
        }
    }

    @Override
    public void elementAdded(ElementCollection collection, ModelElement2 element) {
        if(element instanceof ModelItem) {
            binding.reset();
            binding.listenElement((ModelItem)element);
        }
    }
}
