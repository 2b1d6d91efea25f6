/*
 * Check box that listens to its own item events and flips the selection back when isAllowed is
 * false; the updating flag makes it ignore the event its own revert raises.
 */
package app.checktree;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

import app.filter.EditLock;
import app.edit.SelectionGuard;

public class VetoableCheckBox extends JCheckBox implements ItemListener {

	private SelectionGuard selectionGuard;
	private EditLock editLock;

	public VetoableCheckBox(EditLock editLock, SelectionGuard selectionGuard) {
		super();
		this.editLock = editLock;
		this.selectionGuard = selectionGuard;
		addItemListener(this);
	}

	private boolean updating = false;

	/**
	 * Vetos changes on checkbox and reverts back.
	 */
	public void itemStateChanged(final ItemEvent e) {
		if (updating)
			return;

		if (!this.isAllowed()) {
			// revert
			JCheckBox check = (JCheckBox) e.getSource();
			// Restores the earlier flag rather than false, so nesting keeps the outer state.
			boolean tempUpdating = updating;
			updating = true;
			try {
				check.setSelected(!check.isSelected());
			} finally {
				updating = tempUpdating;
			}
		}
	}

	/**
	 * No lock or a locked lock allows; an unlocked lock defers to the guard, and no guard allows.
	 */
	private boolean isAllowed() {
		if (editLock == null || editLock.isLocked())
			return true;
		else if (selectionGuard != null)
			return selectionGuard.isAllowed();

		else
			// default
			return true;
	}
}
