/*
 * Reload action. It shows the artifact list dialog for the step and diagram within the diagram's
 * project, then rebuilds the panel's artifact rows, and then revalidates and repaints the panel so
 * that the new rows are laid out and drawn.
 */
package app.activity;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.TimerEventRef;

class ReloadActionListener implements ActionListener {
   final EAProcessStepModel element;
   final TimerEventRef diagram;
   final ActivityPanel owner;

   ReloadActionListener(ActivityPanel owner, EAProcessStepModel element, TimerEventRef diagram) {
      this.owner = owner;
      this.element = element;
      this.diagram = diagram;
   }

   public void actionPerformed(ActionEvent event) {
      ArtifactListDialog.showArtifactList(this.owner, this.element, this.diagram, this.diagram.getModelRepository().getProject());
      this.owner.rebuildArtifacts(this.element, this.diagram);
      this.owner.revalidate();
      this.owner.repaint();
   }
}
