/*
 * Handles the page's "cellSelected" call by forwarding the selected cell's path to the process
 * map's panel controller, which filters its diagrams by it.
 */
package app.chooser;

import app.browser.SyncJsCallback;
import v.jitpanel.JitPanelController;

class CellSelectedCallback
    extends SyncJsCallback {
  final ProcessMapView view;

  CellSelectedCallback(ProcessMapView view) {
    this.view = view;
  }

  public String getName() {
    return "cellSelected";
  }

  @Override
  public Object execute(Object... arguments) {
    // Null is passed on when the call has no arguments or its first argument is not a String.
    String path = null;
    if (arguments != null
        && arguments.length >= 1
        && arguments[0] instanceof String) {
      path = (String) arguments[0];
    }
    JitPanelController pc = view.listener;
    if (pc != null) {
      pc.filterDiagrams(path);
    }
    return null;
  }
}
