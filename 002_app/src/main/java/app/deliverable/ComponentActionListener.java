/*
 * Asks ProcessActions to confirm an action on an artifact element relative to a component, then
 * calls begin on the callback if one was given; a null callback only skips that second step.
 */
package app.deliverable;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.workitem.ArtifactElement;

final class ComponentActionListener implements ActionListener {
  final Component component;
  final ArtifactElement target;
  final ImportListener callback;

  ComponentActionListener(Component component, ArtifactElement target, ImportListener callback) {
    this.component = component;

    this.target = target;
    this.callback = callback;
  }

  public void actionPerformed(ActionEvent event) {
    ProcessActions.confirmArtifactAction(this.component, this.target);
    if (this.callback != null) {
      this.callback.begin();
    }
  }
}
