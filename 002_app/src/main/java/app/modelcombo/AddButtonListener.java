/*
 * Handles a click on the add button: the owner appends a copy of itself right after it in the
 * chain, the parent is revalidated so the new row is laid out, and the copy gets focus.
 */
package app.modelcombo;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;

class AddButtonListener implements ActionListener {
	final ModelTypeComboBox owner;

	AddButtonListener(ModelTypeComboBox owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Container container = owner.getParent();
		ModelTypeComboBox combo = owner.addCombo();

		if (container instanceof JComponent)
			((JComponent) container).revalidate();

		combo.requestFocus();
	}
}
