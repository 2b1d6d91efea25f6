/*
 * Passes diagram visibility changes on to the workbench's detail panel, and skips them while the
 * view has no detail panel.
 */
package app.chooser;

import app.detail.DetailPanel;
import app.dropping.VisibilityListener;

class DiagramVisibilityListener implements VisibilityListener {
  final ProjectContext controller;

  DiagramVisibilityListener(ProjectContext controller) {
    this.controller = controller;
  }

  public void visibilityChanged(boolean isVisible) {
    DetailPanel detail = controller.getView().getDetailPanel();
    if (detail != null) {
      detail.setDiagramVisible(isVisible);
    }
  }

}
