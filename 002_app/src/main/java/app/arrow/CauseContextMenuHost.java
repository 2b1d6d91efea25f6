/*
 * Callbacks a cause context menu needs: the cause to act on, deletion, and selecting a cause.
 */
package app.arrow;

import app.workitem.transit.FishboneCauseModel;

public interface CauseContextMenuHost {

   public void deleteCause();

   public FishboneCauseModel getCause();

   public void selectCause(FishboneCauseModel cause, boolean select);
   
}
