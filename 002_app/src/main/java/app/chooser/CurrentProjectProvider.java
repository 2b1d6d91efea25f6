/*
 * Supplies the project by asking the shared controller on each call, so callers get whichever
 * project the controller holds at that moment.
 */
package app.chooser;

import app.project.Project;
import app.status.ProjectProvider;

class CurrentProjectProvider
    implements ProjectProvider {
  final ProjectContext controller;

  CurrentProjectProvider(ProjectContext controller) {
    this.controller = controller;
  }

  public Project getProject() {
    return controller.getProject();
  }
}
