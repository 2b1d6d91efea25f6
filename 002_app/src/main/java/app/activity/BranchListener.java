/*
 * Lets the user pick a diagram and adds a diagram artifact named after it to the revision, then
 * opens it for editing with that diagram's type.
 */
package app.activity;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.archive.ArchiveSupport;
import app.list.ComboItem;
import app.workitem.transit.Revision;
import app.workitem.transit.TransitNodeLink;

/** Adds a diagram artifact chosen in the diagram dialog. */
class BranchListener implements ActionListener {
	final Revision revision;
	
	final ArtifactListDialog dialog;

	BranchListener(ArtifactListDialog artifactListDialog, Revision rev) {
		this.dialog = artifactListDialog;
		this.revision = rev;
	}

	public void actionPerformed(ActionEvent e) {
		// Continues only when handleReadOnly returns true; otherwise no diagram dialog is shown
		// and nothing is created.
		if (ArchiveSupport.handleReadOnly(dialog.addButton)) {
			ViewpointHolder sel = DiagramDialog
				.showDefaultDiagramDialog(dialog.addButton);
			
			// A null result from the diagram dialog creates nothing.
			if (sel != null) {
				TransitNodeLink link = 
					(TransitNodeLink)
					revision.createChild("EAWorkItemDiagramArtifact",
						sel.getName());
				link.setRevision(revision);

				revision.getValues(true).addMetaModelElement(link);
				ComboItem item = dialog.model.createListItem(link);
				dialog.listModel.addElement(item);
				dialog.selectItem(item);

				// Unlike the other add actions, this passes the chosen diagram type to
				// editArtifact instead of null.
				dialog.editArtifact(sel.getDiagramType());
			}
		}
	}
}
