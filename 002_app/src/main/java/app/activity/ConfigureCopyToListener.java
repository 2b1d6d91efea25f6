/*
 * Counterpart of the copy-from action: it opens the same dialog with the same artifact, candidates
 * and anchor, but passes false to choose the copy-to direction.
 */
package app.activity;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.lanrarix.CopyConfigDialog;
import app.workitem.ArtifactElement;

class ConfigureCopyToListener implements ActionListener {
   final ArtifactElement selected;
   final ArtifactElement[] candidates;
   final Component anchor;
   final PopupTriggerListener parent;

   ConfigureCopyToListener(PopupTriggerListener parent, ArtifactElement selected, ArtifactElement[] candidates, Component anchor) {
      this.parent = parent;
      this.selected = selected;
      this.candidates = candidates;
      this.anchor = anchor;
   }

   public void actionPerformed(ActionEvent event) {
      CopyConfigDialog.showDialog(this.selected, this.candidates, false, this.anchor);
   }
}
