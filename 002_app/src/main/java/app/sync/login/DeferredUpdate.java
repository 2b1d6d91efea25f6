/*
 * Applies an export task's item updates and then its link updates to the controller's current
 * project through one shared ProjectUpdater. A read-only project is skipped entirely. Afterwards
 * the controller's pending items are flushed if any remain.
 */
package app.sync.login;

import app.export.ExportTask;
import app.project.Project;

class DeferredUpdate implements Runnable {

   final SyncController owner;
   final ExportTask task;

   DeferredUpdate(final SyncController owner, final ExportTask task) {
      this.owner = owner;
      this.task = task;
   }

   @Override
   public void run() {
      final Project project = owner.getCurrentProject();
      if ( project.isReadonly() ) {
         return;
      }

      final ProjectUpdater updater = new ProjectUpdater(project);
      owner.applyItemUpdates(task, project, updater);
      owner.applyLinkUpdates(task, project, updater);

      if ( !owner.pendingItems.isEmpty() ) {

         owner.flushPending();
      }
   }
}
