/*
 * Adds a form artifact for a transition target when its action fires. The revision creates the
 * child under the form artifact key, named after the target. Cast to Questionnaire, the child gets
 * the target as definition and the revision as owner, and is added to the revision's values. The
 * dialog then lists, selects and edits it.
 */
package app.activity;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.list.ComboItem;
import app.workitem.transit.Questionnaire;
import app.workitem.transit.Revision;
import app.workitem.transit.TransitionTarget;

class AddFormArtifactListener implements ActionListener {
	final Revision revision;
	final TransitionTarget target;
	
	final ArtifactListDialog dialog;
	
	AddFormArtifactListener(ArtifactListDialog artifactListDialog,
	Revision rev, TransitionTarget target) {
		this.dialog = artifactListDialog;
		this.revision = rev;
		this.target = target;
	}
	
	public void actionPerformed(ActionEvent e) {
		Questionnaire link = 
			(Questionnaire) revision.createChild("EAWorkItemFormArtifact",
			target.getName());
		link.setDefinition(target);
		link.setRevision(revision);
		revision.getValues(true).addMetaModelElement(link);
		
		ComboItem item = 
			dialog.model.createListItem(link);
		dialog.listModel.addElement(item);
		dialog.selectItem(item);
		dialog.editArtifact(null);
	}
}
