package app.deliverable;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.workitem.ArtifactGroup;

/**
 * Opens the part's editor (Configure Part...), then starts the callback if there is one.
 */
final class ComponentActionListener implements ActionListener {
  final Component component;
  final ArtifactGroup target;
  final ImportListener callback;

  ComponentActionListener(Component component, ArtifactGroup target, ImportListener callback) {
    this.component = component;

    this.target = target;
    this.callback = callback;
  }

  public void actionPerformed(ActionEvent event) {
    // begin runs only after the part editor closes. With a null callback, only the
    // confirmation happens.
    ProcessActions.confirmRemoval(this.component, this.target.element);
    if (this.callback != null) {
      this.callback.begin();
    }
  }
}
