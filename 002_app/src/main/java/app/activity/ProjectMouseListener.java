/*
 * Prompts for a name and adds a file artifact with that name to the revision, then lists, selects
 * and edits it. Nothing is created when handleReadOnly returns false or the name prompt returns
 * null.
 */
package app.activity;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.archive.ArchiveSupport;
import app.list.ComboItem;
import app.workitem.transit.ArtifactElementR;
import app.workitem.transit.Revision;

class ProjectMouseListener implements ActionListener {
	final Revision revision;
	
	final ArtifactListDialog dialog;
	
	ProjectMouseListener(ArtifactListDialog artifactListDialog,
	Revision rev) {
		this.dialog = artifactListDialog;
		this.revision = rev;
	}

	public void actionPerformed(ActionEvent e) {
		if (ArchiveSupport.handleReadOnly(dialog.addButton)) {
			String name = NameDialog.showNameDialog(dialog.addButton, "File");
			
			if (name != null) {
				ArtifactElementR link = 
					(ArtifactElementR) revision.createChild
					("EAWorkItemFileArtifact", name);
				// Only the revision is linked; AddFileArtifactListener also sets a definition.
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
