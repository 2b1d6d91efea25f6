/*
 * Startup hook that, when run, asks SyncManager to log in with the automatic no-prompt mode,
 * passing UeXceler, the main window's project service, the current project and the main window
 * taken from the shared controller.
 */
package app.chooser;

import app.actions.ViewDiagram;
import app.startup.StartupHook;
import app.sync.login.AutoLoginMode;
import app.sync.login.SyncManager;

class AutoLoginLauncher
    implements StartupHook {
  final ProjectContext controller;

  AutoLoginLauncher(ProjectContext controller) {
    this.controller = controller;
  }

  public void execute() {
    SyncManager.tryLoginMode(
        ViewDiagram.
        UeXceler, controller.getMainWindow().getProjectService(),
        controller.
        getProject(),
        controller.getMainWindow(),
        AutoLoginMode.
        AUTO_LOGIN_WITHOUT_PROMPT);
  }

}
