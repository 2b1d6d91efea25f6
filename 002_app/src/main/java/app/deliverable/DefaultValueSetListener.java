/*
 * Opens the artifact for a process-step diagram and definition, confirming first only when the
 * diagram probe returns null. openDiagramWithOptions is called with ViewFlags(false); a non-null
 * result opens the artifact at once, and null shows a localized Yes/No warning that a default
 * value will stop following Configure Artifact changes.
 */
package app.deliverable;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import app.activity.ArtifactListDialog;
import app.archive.ViewFlags;
import app.diagram.Diagram;
import app.workitem.ArtifactDefinition;
import app.workitem.transit.EAProcessStepModel;
import app.box.Dialogs;
import app.i18n.Messages;

final class DefaultValueSetListener implements ActionListener {
  final EAProcessStepModel diagram;
  final ArtifactDefinition context;
  final Component component;

  DefaultValueSetListener(EAProcessStepModel diagram, ArtifactDefinition context, Component component) {
    this.diagram = diagram;

    this.context = context;

    this.component = component;
  }

  public void actionPerformed(ActionEvent event) {
    // Only this probe gets ViewFlags(false); every openArtifact call below uses default ViewFlags.
    Diagram current = ArtifactListDialog.openDiagramWithOptions(this.diagram, this.context, new ViewFlags(false));
    if (current != null) {
      ArtifactListDialog.openArtifact(this.component, this.diagram, this.context, null, new ViewFlags());
    } else {
      // Reached only when the probe returned null; title and message are looked up through
      // Messages.
      String title = Messages.get("Default Value");
      String mess = Messages.get("After default value is set, it will not follow the changes you made in \"Configure Artifact\".\nAre you sure you want to set default value?");
      // Only Yes opens the artifact; any other answer opens nothing.
      int choice = Dialogs.confirm(this.component, mess, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
      if (choice == JOptionPane.YES_OPTION) {
        ArtifactListDialog.openArtifact(this.component, this.diagram, this.context, null, new ViewFlags());
      }
    }
  }
}
