/*
 * On refresh, asks the editor runtime's diagram editor to refresh its views.
 */
package app.chooser;

import app.refresh.RefreshCallback;

class ViewRefreshHandler
    implements RefreshCallback {
  final ProjectContext controller;

  ViewRefreshHandler(ProjectContext controller) {
    this.controller = controller;
  }

  public void onRefresh() {
    controller.getEditorRuntime().getDiagramEditor().refreshViews();
  }

}
