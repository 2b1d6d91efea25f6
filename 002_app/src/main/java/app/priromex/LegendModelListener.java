/*
 * When the editor's model changes, applies the panel's selection and marks to its legend figures
 * again.
 */
package app.priromex;

import app.view.Owner;
import app.diagram.OwnerListener;

class LegendModelListener implements OwnerListener {
	final PriroMexPanel panel;

	LegendModelListener(PriroMexPanel priroMexPanel) {
		panel = priroMexPanel;
	}

	public void onModelChanged(Owner owner) {
		panel.updateSelection();
	}
}
