package app.editor;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

/**
 * Disables input in the panel when selected and enabled when off.
 */
class PrimaryKeyCheckListener implements ItemListener {

	final PrimaryKeyDisablingPanel owner;

	PrimaryKeyCheckListener(final PrimaryKeyDisablingPanel owner) {
		this.owner = owner;
	}

	public void itemStateChanged(final ItemEvent e) {
		// A checked box disables the owner and an unchecked one enables it. The event source must
		// be a JCheckBox.
		owner.setEnabled(!((JCheckBox) e.getSource()).isSelected());
	}
}
