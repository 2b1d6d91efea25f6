/*
 * Tracks which form cell holds permanent focus on the owning FormPanel, and copies the cell's text
 * back into its FieldEntry whenever permanent focus leaves that cell.
 */
package app.form;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

class FocusHandler implements FocusListener {
	
	final FieldEntry entry;
	final InputField cell;
	private final FormPanel owner;

	public FocusHandler (FieldEntry entry, InputField cell, FormPanel owner) {
		this.entry= entry;
		this.cell= cell;
		this.owner= owner;
	}

	public void focusGained(FocusEvent evt) {
		if (evt.isTemporary()) return;
		owner.focusOwner= this;
	}

	public void focusLost(FocusEvent evt) {
		if (evt.isTemporary()) return;
		// The record is cleared only if it still points at this handler, so another cell's record
		// is never wiped.
		if (owner.focusOwner == this) owner.focusOwner= null;
		FormPanel.resolveDisplayText(entry, cell);
	}
}
