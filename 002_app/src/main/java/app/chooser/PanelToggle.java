/*
 * Marks the workbench view busy when a busy period begins and clears the mark when it ends.
 */
package app.chooser;

import app.progress.BusyStateAdapter;

class PanelToggle
    extends BusyStateAdapter {
  private ProjectContext controller;

  PanelToggle(ProjectContext controller) {
    this.controller = controller;
  }

  public void onBegin() {
    controller.getView().setBusy(true);
  }

  public void onEnd() {
    controller.getView().setBusy(false);
  }

}
