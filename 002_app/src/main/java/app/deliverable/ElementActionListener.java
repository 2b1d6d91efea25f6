/*
 * Asks ProcessActions to confirm an action on a transit node relative to a component, then calls
 * begin on the callback if one was given; a null callback only skips that second step.
 */
package app.deliverable;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.workitem.transit.TransitNode;

final class ElementActionListener implements ActionListener {
  final Component component;
  final TransitNode element;
  final ImportListener callback;

  ElementActionListener(Component component, TransitNode element, ImportListener callback) {
    this.component = component;

    this.element = element;
    this.callback = callback;
  }

  public void actionPerformed(ActionEvent event) {
    ProcessActions.confirmArtifactAction(this.component, this.element);
    if (this.callback != null) {
      this.callback.begin();
    }
  }
}
