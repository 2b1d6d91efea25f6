/*
 * Refreshes the process map's panel controller whenever the browser view, or one of the children
 * it had when the listener was attached, gains focus; nothing happens while no controller is set.
 */
package app.chooser;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import v.jitpanel.JitPanelController;

class FocusRefreshListener
    extends FocusAdapter {
  final ProcessMapView view;

  final ProcessMapState controller;

  FocusRefreshListener(ProcessMapView view, ProcessMapState controller) {
    this.view = view;
    this.controller = controller;
  }

  @Override
  public void focusGained(FocusEvent event) {
    JitPanelController controller = view.listener;
    if (controller != null) {
      controller.refresh();
    }
  }
}
