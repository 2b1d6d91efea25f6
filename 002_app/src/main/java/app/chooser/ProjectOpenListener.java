/*
 * Opens each model element it is handed in the main window through the shared controller.
 */
package app.chooser;

import app.modelevents.ElementHandler;
import app.workitem.transit.ModelElement3;

class ProjectOpenListener
    implements ElementHandler {
  final ProjectContext controller;

  ProjectOpenListener(ProjectContext controller) {
    this.controller = controller;
  }

  public void handle(ModelElement3 mee) {
    controller.openElement(controller.getMainWindow(), mee);
  }

}
