/*
 * Handles the page's "openProcessStep" call by passing the step id, expected as a String first
 * argument, to the panel controller's openDiagram when a controller is set.
 */
package app.chooser;

import app.browser.SyncJsCallback;
import v.jitpanel.JitPanelController;

class OpenStepCallback
    extends SyncJsCallback {
  final ProcessMapView view;

  OpenStepCallback(ProcessMapView view) {
    this.view = view;
  }

  public String getName() {
    return "openProcessStep";
  }

  @Override
  public Object execute(Object... arguments) {
    String stepId = (String) arguments[0];
    JitPanelController pc = view.listener;
    if (pc != null) {
      pc.openDiagram(stepId);
    }
    return null;
  }
}
