package app.priromex;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class LegendSelectionListener implements ChangeListener {
	final PriroMexPanel panel;

	LegendSelectionListener(PriroMexPanel priroMexPanel) {
		panel = priroMexPanel;
	}

	// Implementation of javax.swing.event.ChangeListener
	@Override
	public void stateChanged(ChangeEvent e) {
		// Mirrors the toggle button. setSelected ignores a state that has not changed.
		panel.setSelected(panel.toggleModel.isSelected());
	}
}
