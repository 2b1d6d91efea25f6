/*
 * Deferred task that has the menu's host select the given cause with the insert flag set.
 */
package app.arrow;

import app.workitem.transit.FishboneCauseModel;

class AddCauseTask implements Runnable {
    final FishboneCauseModel cause;
    final CauseMenu menu;

    AddCauseTask(CauseMenu menu1,
                 FishboneCauseModel source) {
        this.menu = menu1;
        cause = source;
    }

    @Override
    public void run() {
        menu.host.selectCause(cause, true);
    }
}
