/*
 * Opens a process-step diagram for a definition with default view flags, opens the artifact list
 * for the same pair, and then switches the opened diagram into configuring mode.
 */
package app.deliverable;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.activity.ArtifactListDialog;
import app.archive.ViewFlags;
import app.diagram.Diagram;
import app.diagram.DiagramPart;
import app.diagram.ModelEvent;
import app.workitem.ArtifactDefinition;
import app.workitem.transit.EAProcessStepModel;

final class ConfigureModeListener implements ActionListener {
  final EAProcessStepModel diagram;
  final ArtifactDefinition context;
  final Component component;

  ConfigureModeListener(EAProcessStepModel diagram, ArtifactDefinition context, Component component) {
    this.diagram = diagram;

    this.context = context;

    this.component = component;
  }

  public void actionPerformed(ActionEvent event) {
    // The result is later cast to DiagramPart and fired on, so it must be a non-null DiagramPart;
    // the artifact is opened before the mode switch.
    Diagram diagram = ArtifactListDialog.openDiagramWithOptions(this.diagram, this.context, new ViewFlags());
    ArtifactListDialog.openArtifact(this.component, this.diagram, this.context, null, new ViewFlags());
    ((DiagramPart)diagram).fire(ModelEvent.TurnOnConfiguringMode);
  }
}
