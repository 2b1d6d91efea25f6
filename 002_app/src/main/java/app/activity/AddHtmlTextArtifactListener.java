/*
 * Adds a rich text artifact defined by a timer element when its action fires. The revision creates
 * an HtmlTextArtifact child named after the element and sets the element as its definition. The
 * child is linked back to the revision and added to the revision's values. The artifact list
 * dialog then shows, selects and edits it.
 */
package app.activity;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.list.ComboItem;
import app.workitem.transit.HtmlTextArtifact;
import app.workitem.transit.Revision;
import app.workitem.transit.TimerElement;

class AddHtmlTextArtifactListener implements ActionListener {
	final Revision revision;
	final TimerElement element;
	
	final ArtifactListDialog dialog;
	
	AddHtmlTextArtifactListener(ArtifactListDialog artifactListDialog,
		Revision rev, TimerElement element) {
		this.dialog = artifactListDialog;
		this.revision = rev;
		this.element = element;
	}

	public void actionPerformed(ActionEvent e) {
		HtmlTextArtifact link = 
			(HtmlTextArtifact) revision.createChild
			("EAWorkItemHtmlTextArtifact",
			 element.getName());
		link.setDefinition(element);
		link.setRevision(revision);
		revision.getValues(true).addMetaModelElement(link);
		
		ComboItem item = 
			dialog.model.createListItem(link);
		dialog.listModel.addElement(item);
		dialog.selectItem(item);
		dialog.editArtifact(null);
	}
}
