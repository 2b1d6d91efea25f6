/*
 * Handles the page's "deleteProcessStep" call: the first argument, expected to be a String step
 * id, goes to the panel controller's deleteDiagram, and nothing happens while no controller is
 * set.
 */
package app.chooser;

import app.browser.SyncJsCallback;
import v.jitpanel.JitPanelController;

class DeleteStepCallback
    extends SyncJsCallback {
  final ProcessMapView view;

  DeleteStepCallback(ProcessMapView view) {
    this.view = view;
  }

  public String getName() {
    return "deleteProcessStep";
  }

  @Override
  public Object execute(Object... arguments) {
    String stepId = (String) arguments[0];
    JitPanelController pc = view.listener;
    if (pc != null) {
      pc.deleteDiagram(stepId);
    }
    return null;
  }
}
