/*
 * Runs on its own thread: synchronizes the controller, then reopens the project browser only if
 * reopenAllowed is still set.
 */
package app.chooser;

class ReopenTask
    implements Runnable {
  final ProjectStateListener owner;

  ReopenTask(ProjectStateListener owner) {
    this.owner = owner;
  }

  public void run() {
    owner.controller.synchronize();
    if (owner.controller.reopenAllowed) {
      ProjectBrowserModel.reopen(owner.controller);
    }
  }

}
