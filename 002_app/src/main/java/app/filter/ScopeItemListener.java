/*
 * Single listener for both scope controls. On a user change it copies the checkbox state into the
 * grid settings and application preferences when that state differs, then refreshes the panel.
 */
package app.filter;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import app.context.AppContext;
import app.diagram.GridContract;

/**
 * ერთი listener ორივე: scope ComboBox-ისა და "Referenced"-ის checkbox-ისთვის.
 */
class ScopeItemListener implements ItemListener {

	final EditLock guard;
	final GridPanel owner;
	final GridContract model;
	final FilterPanelBuilder builder;

	ScopeItemListener(FilterPanelBuilder filterPanelBuilder, EditLock editLock, GridPanel p, GridContract m) {
		this.builder = filterPanelBuilder;
		this.guard = editLock;
		this.owner = p;
		this.model = m;
	}

	@Override
	public void itemStateChanged(ItemEvent ie) {
		if (ie.getStateChange() == ItemEvent.SELECTED || ie.getStateChange() == ItemEvent.DESELECTED) {
			// Changes made while the edit lock is held, such as during the build, are ignored.
			if (!this.guard.isLocked()) {
				// The checkbox is read from the owner whatever the event source, so a combo change
				// also syncs the flag, and the preference is written only when the flag actually
				// changes.
				boolean chb2sel = this.owner.getScopeCheckBox().isSelected();
				if (this.model.isIncludeReferenced() != chb2sel) {
					this.model.setIncludeReferenced(chb2sel);
					AppContext.getInstance().getPreferences().setIncludeReferencedProjects(chb2sel);
				}
				this.owner.refresh();
			}
		}
	}

}
