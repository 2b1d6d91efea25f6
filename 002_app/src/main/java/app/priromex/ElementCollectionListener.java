/*
 * Turns every add, remove or change in a legend collection into a full refresh of the owning
 * panel; the collection and element arguments are not used to narrow the update.
 */
package app.priromex;

import app.workitem.transit.ElementCollection;
import app.workitem.transit.ModelElement2;

class ElementCollectionListener implements app.workitem.transit.ElementCollectionListener {
    final ColorLegendPanel owner;

    ElementCollectionListener(ColorLegendPanel _owner) {
        owner = _owner;
    }

    public void elementAdded(ElementCollection collection, ModelElement2 element) {
        owner.refresh();
    }

    public void elementRemoved(ElementCollection collection, ModelElement2 element) {
        owner.refresh();
    }

    public void collectionChanged(ElementCollection collection) {
        owner.refresh();
    }
};
