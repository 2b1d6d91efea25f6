/*
 * Runnable queued by the context menu that has the menu's host select the given cause, passing
 * true.
 */
package app.arrow;

import app.workitem.transit.FishboneCauseModel;

class ContextMenuAddCauseTask implements Runnable {
   final FishboneCauseModel cause;
   final CauseContextMenu menu;
   ContextMenuAddCauseTask(CauseContextMenu menu, FishboneCauseModel a_subCause) {
      this.menu = menu;
      cause = a_subCause;
   }
   public void run() {
      menu.owner.selectCause(cause, true);
   }
}
