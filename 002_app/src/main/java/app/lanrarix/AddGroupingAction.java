/*
 * Adds an artifact selection to the copy configuration dialog's element list. When copying from a
 * source whose process kind is 4, the transform wizard supplies the artifact and its
 * transformation. Otherwise the copy-artifact chooser picks one from the source, the targets and
 * the current selection. On either path a null result adds nothing.
 */
package app.lanrarix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.archive.ModelDeleter;
import app.selection.ArtifactSelection;
import app.selection.ArtifactConfigDialog;
import app.transform.TransformResult;
import app.transform.TransformWizard;

class AddGroupingAction implements ActionListener {
	final CopyConfigDialog owner;

	AddGroupingAction(CopyConfigDialog owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		if ((this.owner.copyFrom)
				&& (4 == ModelDeleter.getProcess(this.owner.source.getType())
						.getKind())) {
			// sources of kind 4 go through the transform wizard first
			TransformResult result = TransformWizard.showTransformInto(
					this.owner.source, this.owner);
			if (result != null) {
				// The wizard result's source artifact is wrapped and its transformation attached
				// before it is listed.
				ArtifactSelection as = new ArtifactSelection(
						result.source.getArtifact());
				as.setTransform(result.transformation);
				this.owner.listModel.addElement(as);
				this.owner.elementList.setSelectedValue(as, true);
			}
			return;
		}

		ArtifactSelection result = ArtifactConfigDialog.chooseCopyArtifact(
				this.owner.source, this.owner.targets, this.owner
						.getSelected(), this.owner);
		if (result != null) {
			this.owner.listModel.addElement(result);
			this.owner.elementList.setSelectedValue(result, true);
		}
	}
}
