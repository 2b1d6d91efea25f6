/*
 * Adds a text artifact based on a revision node. The child takes the node's name, the node as
 * definition and the revision as owner. It is registered in the revision's values, then listed,
 * selected and opened for editing in the artifact list dialog.
 */
package app.activity;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.list.ComboItem;
import app.workitem.transit.Revision;
import app.workitem.transit.RevisionNode;
import app.workitem.transit.RevisionNodeLink;

class FolderCallback implements ActionListener {
	final Revision revision;
	final RevisionNode node;
	final ArtifactListDialog dialog;
	
	FolderCallback(ArtifactListDialog artifactListDialog,
	Revision rev, RevisionNode node) {
		this.dialog = artifactListDialog;
		this.revision = rev;
		this.node = node;
	}

	public void actionPerformed(ActionEvent e) {
		RevisionNodeLink link = 
			(RevisionNodeLink) revision.createChild("EAWorkItemTextArtifact", node.getName());
		link.setDefinition(node);
		link.setRevision(revision);
		revision.getValues(true).addMetaModelElement(link);
		
		ComboItem item = dialog.model.createListItem(link);
		dialog.listModel.addElement(item);
		dialog.selectItem(item);
		dialog.editArtifact(null);
	}
}
