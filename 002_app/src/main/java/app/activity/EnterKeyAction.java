/*
 * Prompts for a name and adds a plain text artifact with that name to the revision, then lists,
 * selects and edits it in the artifact list dialog. Nothing happens when handleReadOnly returns
 * false or the name dialog returns null.
 */
package app.activity;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.archive.ArchiveSupport;
import app.list.ComboItem;
import app.workitem.transit.Revision;
import app.workitem.transit.RevisionNodeLink;

class EnterKeyAction implements ActionListener {
	final Revision revision;
	
	final ArtifactListDialog dialog;

	EnterKeyAction(ArtifactListDialog artifactListDialog, Revision rev) {
		this.dialog = artifactListDialog;
		this.revision = rev;
	}

	public void actionPerformed(ActionEvent e) {
		if (ArchiveSupport.handleReadOnly(dialog.addButton)) {
			String name = NameDialog.showNameDialog(dialog.addButton, "Text");
			
			if (name != null) {
				RevisionNodeLink link = 
					(RevisionNodeLink) revision.createChild("EAWorkItemTextArtifact", name);
				// No definition is set here, unlike the definition-based text action in
				// FolderCallback.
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
