/*
 * Handles the remove button: the parent is read before removal and then revalidated so the
 * remaining rows are laid out again.
 */
package app.modelcombo;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;

class RemoveButtonListener implements ActionListener {
	final ModelTypeComboBox owner;

	RemoveButtonListener(ModelTypeComboBox owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Container container = owner.getParent();
		owner.removeCombo();
		if (container instanceof JComponent)
			((JComponent) container).revalidate();
	}
}
