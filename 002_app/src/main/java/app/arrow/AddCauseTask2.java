package app.arrow;

import app.workitem.transit.FishboneCauseModel;

class AddCauseTask2 implements Runnable {
   final FishboneCauseModel cause;
   final CauseContextMenu menu;
   AddCauseTask2(CauseContextMenu menu, FishboneCauseModel a_subCause) {
      this.menu = menu;
      cause = a_subCause;
   }
   /**
    * Runs on the event thread after the menu action and selects the given cause.
    */
   public void run() {
      menu.owner.selectCause(cause, true);
   }
}
