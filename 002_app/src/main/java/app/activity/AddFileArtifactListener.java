/*
 * Adds a file artifact tied to a chosen definition type when its action fires. The revision
 * creates the child under the file artifact key, named after the definition. The child gets that
 * definition and the revision, and is registered in the revision's values. The artifact list
 * dialog then lists it, selects it and opens it for editing.
 */
package app.activity;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.list.ComboItem;
import app.workitem.transit.ArtifactElementR;
import app.workitem.transit.DefinitionTypeR;
import app.workitem.transit.Revision;

class AddFileArtifactListener implements ActionListener {
	final Revision revision;
	final DefinitionTypeR definitionType;
	
	final ArtifactListDialog dialog;
	
	AddFileArtifactListener(ArtifactListDialog artifactListDialog,
	Revision rev, DefinitionTypeR defType) {
		this.dialog = artifactListDialog;
		revision = rev;
		definitionType = defType;
	}
	
	public void actionPerformed(ActionEvent e) {
		ArtifactElementR link = 
			(ArtifactElementR) revision.createChild
			("EAWorkItemFileArtifact",
			definitionType.getName());
		link.setDefinition(definitionType);
		link.setRevision(revision);
		revision.getValues(true).addMetaModelElement(link);
		
		ComboItem item = 
			dialog.model.createListItem(link);
		dialog.listModel.addElement(item);
		dialog.selectItem(item);
		dialog.editArtifact(null);
	}
}
