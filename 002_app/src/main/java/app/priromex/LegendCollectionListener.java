/*
 * Sends every change to a legend collection to the owning panel's refresh, whether an element was
 * added, an element was removed or the whole collection changed; the element involved is ignored.
 */
package app.priromex;

import app.workitem.transit.ElementCollection;
import app.workitem.transit.ElementCollectionListener;
import app.workitem.transit.ModelElement2;

class LegendCollectionListener implements ElementCollectionListener {
	final PriroMexPanel panel;

	LegendCollectionListener(PriroMexPanel priroMexPanel) {
		panel = priroMexPanel;
	}

	// Implementation of ElementCollectionListener
	@Override
	public void elementAdded(ElementCollection source, ModelElement2 element) {
		panel.refresh();
	}

	@Override
	public void elementRemoved(ElementCollection source, ModelElement2 element) {
		panel.refresh();
	}

	@Override
	public void collectionChanged(ElementCollection source) {
		panel.refresh();
	}

}
