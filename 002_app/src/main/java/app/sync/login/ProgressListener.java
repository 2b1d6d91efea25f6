/*
 * Routes export callbacks to the owning SyncController: success and completion callbacks,
 * including the ServerTask ones, end in onTaskDone, while error, exception and failure callbacks
 * only set the owner's finished flag. The ServerTask callbacks cast their argument, so they
 * require ExportTask instances and otherwise throw ClassCastException.
 */
package app.sync.login;

import app.actions.ServerTask;
import app.export.ExportListener;
import app.export.ExportTask;

class ProgressListener implements ExportListener {

   final SyncController owner;

   ProgressListener(SyncController owner) {
      this.owner = owner;
   }

   public void taskSucceeded(ExportTask task) {
      owner.onTaskDone(task);
   }

   public void taskError(ExportTask task, int done, String message) {
      taskFailed(task);
   }

   public void taskException(ExportTask task, RuntimeException bex) {
      taskFailed(task);
   }

   public void taskFailed(ExportTask task) {
      owner.finished = true;
   }

   public void taskCompleted(ExportTask task) {
      taskSucceeded(task);
   }

   public void requestCompleted(ServerTask aExportTask) {
      taskCompleted((ExportTask) aExportTask);
   }

   public void requestSucceeded(ServerTask aExportTask) {
      taskSucceeded((ExportTask) aExportTask);
   }

}
