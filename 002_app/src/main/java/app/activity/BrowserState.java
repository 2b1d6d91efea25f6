/*
 * Adds a diagram-with-detail artifact defined by a diagram node when its action fires. The
 * revision creates the child named after the node. The child gets the node as definition and the
 * revision as owner, and is registered in the revision's values. The artifact list dialog then
 * lists, selects and opens it for editing.
 */
package app.activity;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.list.ComboItem;
import app.workitem.transit.DiagramNode;
import app.workitem.transit.DiagramNodeLink;
import app.workitem.transit.Revision;

class BrowserState implements ActionListener {
	final Revision revision;
	final DiagramNode node;
	
	final ArtifactListDialog dialog;
	
	BrowserState(ArtifactListDialog artifactListDialog,
	Revision rev, DiagramNode node) {
		this.dialog = artifactListDialog;
		revision = rev;
		this.node = node;
	}

	public void actionPerformed(ActionEvent e) {
		DiagramNodeLink link = 
			(DiagramNodeLink) revision.createChild(
			"EAWorkItemDiagramWithDetailArtifact", node.getName());
		link.setDefinition(node);
		link.setRevision(revision);
		revision.getValues(true).addMetaModelElement(link);
		
		ComboItem item = 
			dialog.model.createListItem(link);
		dialog.listModel.addElement(item);
		dialog.selectItem(item);
		dialog.editArtifact(null);
	}
}
