/*
 * Handles the create action for one entry of a form section: the entry's own model element is
 * built first, then the number of its siblings is checked against the section's options before a
 * new table is added after the entry.
 */
package app.anim;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import app.box.Dialogs;
import app.i18n.Messages;
import app.workitem.transit.Viewpoint;

/**
 * Creates a new element after the given entry unless the configured element
 * limit has been reached.
 */

class CreateElementListener implements ActionListener {

	final ModelElementEntry entry;
	final FormSection panel;

	CreateElementListener(FormSection panel, ModelElementEntry entry) {

		this.panel = panel;
		this.entry = entry;
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		Viewpoint metamodelRoot = panel.context.metaModelRoot;
		// This runs before the limit check, so the current entry's model element exists even when
		// the limit then blocks the new one.
		entry.ensureElement(metamodelRoot);

		// A level of 0 or below means no limit. With level 3, three siblings show the warning and
		// two siblings let the table be added.
		if (panel.options.level > 0 && panel.options.level <= entry.siblings.getEntries().length) {

			String message = Messages.get("Cannot create more than {0} elements",
					new String[] { String.valueOf(panel.options.level) });
			Dialogs.showMessage(panel, message, Messages.get("Create Element"), JOptionPane.WARNING_MESSAGE);
		} else
			panel.addTableAfter(entry);
	}
}
