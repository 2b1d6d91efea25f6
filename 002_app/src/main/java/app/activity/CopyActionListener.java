/*
 * Action behind an artifact entry that branches on fromSource. When fromSource is set, it pops up
 * the artifact menu for the source's artifact and that artifact's counterpart at the clicked
 * component, and sends the results to the import target. Otherwise it opens the source definition
 * through the artifact list dialog with default view flags.
 */
package app.activity;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.archive.ViewFlags;
import app.workitem.transit.EAProcessStepModel;
import app.deliverable.ImportListener;
import app.deliverable.ProcessActions;
import app.workitem.ArtifactDefinition;
import app.workitem.ArtifactElement;

class CopyActionListener implements ActionListener {
   final boolean fromSource;
   final ArtifactDefinition source;
   final EAProcessStepModel element;
   final ImportListener target;
   final ActivityPanel owner;

   CopyActionListener(ActivityPanel owner, boolean fromSource, ArtifactDefinition source, EAProcessStepModel element, ImportListener target) {
      this.owner = owner;
      this.fromSource = fromSource;
      this.source = source;
      this.element = element;
      this.target = target;
   }

   public void actionPerformed(ActionEvent event) {
      if (this.fromSource) {
         ArtifactElement artifact = this.source.getArtifact();
         // A definition that has no artifact shows no menu at all.
         if (artifact != null) {
            ArtifactElement counterpart = artifact.getCounterpart();
            ProcessActions.showArtifactMenu((Component)event.getSource(), this.element, artifact, counterpart, this.target);
         }
      } else {
         ArtifactListDialog.openArtifact(this.owner, this.element, this.source, null, new ViewFlags());
      }
   }
}
