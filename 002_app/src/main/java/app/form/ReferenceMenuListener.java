/*
 * On mouse release over the reference link, it builds menu groups from the editor's diagram and
 * shows them in a popup. When there are no groups, a localized information message appears instead
 * and no menu opens.
 */
package app.form;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

import app.archive.ArtifactMenuBuilder;
import app.archive.NamedGroup;
import app.box.Dialogs;
import app.i18n.Messages;

class ReferenceMenuListener extends MouseAdapter {
	final WorkItemFormEditor owner;
	ReferenceMenuListener(WorkItemFormEditor formEdiotr) {
		this.owner= formEdiotr;
	}
	
	@Override
	public void mouseReleased(MouseEvent e) {
		NamedGroup[] groups= ArtifactMenuBuilder.buildMenuGroups(owner.project);
		if (groups == null || groups.length <= 0) {
			String title= Messages.get("Open Reference");
			String msg= Messages.get("No reference available");
			Dialogs.showMessage(e.getComponent(), msg, title, JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		
		JPopupMenu menu= new JPopupMenu();
		ArtifactMenuBuilder.populateMenu(owner.project, menu, groups);
		// Anchored at x 0 and the component's height, so the menu opens just under its left edge.
		menu.show(e.getComponent(), 0, e.getComponent().getHeight());
	}
}
