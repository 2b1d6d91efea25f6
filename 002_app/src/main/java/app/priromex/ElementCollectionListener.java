package app.priromex;

import app.workitem.transit.CollectionChangeListener;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.ModelElement2;

/**
 * Any add, remove or whole-collection change triggers a full refresh of the panel. The affected
 * element is not inspected.
 */
class ElementCollectionListener implements CollectionChangeListener {
    final ColorLegendPanel owner;

    ElementCollectionListener(ColorLegendPanel _owner) {
        owner = _owner;
    }

    public void onElementAdded(ElementCollection collection, ModelElement2 element) {
        owner.refresh();
    }

    public void onElementRemoved(ElementCollection collection, ModelElement2 element) {
        owner.refresh();
    }

    public void onCollectionChanged(ElementCollection collection) {
        owner.refresh();
    }
};
