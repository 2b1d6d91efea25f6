/*
 * Menu action that opens the copy configuration dialog in the copy-from direction (the true
 * argument) for the selected artifact. It offers the gathered candidate artifacts and anchors the
 * dialog at the component that was clicked.
 */
package app.activity;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.lanrarix.CopyConfigDialog;
import app.workitem.ArtifactElement;

class ConfigureCopyFromListener implements ActionListener {
   final ArtifactElement selected;
   final ArtifactElement[] candidates;
   final Component anchor;
   final PopupTriggerListener parent;

   ConfigureCopyFromListener(PopupTriggerListener parent, ArtifactElement selected, ArtifactElement[] candidates, Component anchor) {
      this.parent = parent;
      this.selected = selected;
      this.candidates = candidates;
      this.anchor = anchor;
   }

   public void actionPerformed(ActionEvent event) {
      CopyConfigDialog.showDialog(this.selected, this.candidates, true, this.anchor);
   }
}
