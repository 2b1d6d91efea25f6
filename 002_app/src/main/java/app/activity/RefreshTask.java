/*
 * Prompts for a name and adds a rich text (HTML) artifact with that name to the revision, then
 * lists, selects and edits it. Nothing is created when handleReadOnly returns false or the name
 * prompt returns null.
 */
package app.activity;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.archive.ArchiveSupport;
import app.list.ComboItem;
import app.workitem.transit.HtmlTextArtifact;
import app.workitem.transit.Revision;

class RefreshTask implements ActionListener {
	final Revision revision;
	
	final ArtifactListDialog dialog;
	
	RefreshTask(ArtifactListDialog artifactListDialog, Revision rev) {
		this.dialog = artifactListDialog;
		this.revision = rev;
	}

	public void actionPerformed(ActionEvent e) {
		if (ArchiveSupport.handleReadOnly(dialog.addButton)) {
			String name = NameDialog.showNameDialog(dialog.addButton, "Rich Text");
			
			if (name != null) {
				HtmlTextArtifact link = 
					(HtmlTextArtifact) revision.createChild
					("EAWorkItemHtmlTextArtifact", name);
				// No definition is set, unlike AddHtmlTextArtifactListener, which takes one from a
				// timer element.
				link.setRevision(revision);
				revision.getValues(true).addMetaModelElement(link);
				
				ComboItem item = dialog.model.createListItem(link);
				dialog.listModel.addElement(item);
				dialog.selectItem(item);
				dialog.editArtifact(null);
			}
		}
	}
}
