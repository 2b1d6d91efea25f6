/*
 * Scope combo box whose selection goes through the owning GridPanel and is applied only when the
 * lock is held or the panel is editable.
 */
package app.filter;

import javax.swing.JComboBox;

class ScopeComboBox extends JComboBox {

	final EditLock guard;
	final GridPanel owner;
	final FilterPanelBuilder builder;

	ScopeComboBox(FilterPanelBuilder filterPanelBuilder, Object[] items, EditLock editLock, GridPanel p) {
		super(items);
		this.builder = filterPanelBuilder;
		this.guard = editLock;
		this.owner = p;
	}

	@Override
	public void setSelectedItem(Object obj) {
		if (this.guard.isLocked() || this.owner.isEditable()) {
			// Locked: the selection is accepted without asking the panel. Unlocked:
			// applyScopeOption runs first, and the item is stored only if that returns false. If
			// the panel is neither locked nor editable, the selection is ignored.
			if (this.guard.isLocked() || !this.owner.applyScopeOption((ScopeOption)obj)) {
				super.setSelectedItem(obj);
				this.owner.onScopeSelected();
				this.owner.markModified();
			}
		}
	}

}
