/*
 * Handles the page's "importActivity" call: the diagram id from the first argument is imported
 * through the panel controller with revision-update hooks, and the controller's result goes back
 * to the page, or null when no controller is set.
 */
package app.chooser;

import app.browser.SyncJsCallback;
import v.jitpanel.JitPanelController;

class ImportActivityCallback
    extends SyncJsCallback {
  final ProcessMapView view;

  ImportActivityCallback(ProcessMapView view) {
    this.view = view;
  }

  public String getName() {
    return "importActivity";
  }

  @Override
  public Object execute(Object... arguments) {
    String diagramId = (String) arguments[0];
    JitPanelController pc = view.listener;
    if (pc != null) {
      return pc.importDiagram(diagramId,
                  new ImportCallbackAdapter(this));
    }
    return null;
  }
}
