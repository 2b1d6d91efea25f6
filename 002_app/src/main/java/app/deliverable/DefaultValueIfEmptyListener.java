/*
 * Opens the artifact for a process-step diagram and definition, asking for confirmation first when
 * no default value is present. A non-empty default value opens straight away; a null or empty one
 * shows a localized Yes/No question warning that a set default value stops following later
 * configuration changes.
 */
package app.deliverable;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import app.activity.ArtifactListDialog;
import app.archive.ViewFlags;
import app.workitem.ArtifactDefinition;
import app.workitem.transit.EAProcessStepModel;
import app.box.Dialogs;
import app.i18n.Messages;

final class DefaultValueIfEmptyListener implements ActionListener {
  final String defaultValue;
  final Component component;
  final EAProcessStepModel diagram;
  final ArtifactDefinition context;

  DefaultValueIfEmptyListener(String defaultValue, Component component, EAProcessStepModel diagram, ArtifactDefinition context) {
    this.defaultValue = defaultValue;

    this.component = component;

    this.diagram = diagram;

    this.context = context;
  }

  public void actionPerformed(ActionEvent event) {
    // The null check comes first so length is only called on a real string; any value of length
    // one or more skips the question.
    if (this.defaultValue != null && this.defaultValue.length() > 0) {
      ArtifactListDialog.openArtifact(this.component, this.diagram, this.context, null, new ViewFlags());
    } else {

      // Both texts go through Messages, so the title and question appear in the current language.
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
