/*
 * Supplies the cause a menu acts on and performs delete and select.
 */
package app.arrow;

import app.workitem.transit.FishboneCauseModel;

public interface CauseMenuHost {
    void deleteCause();

    FishboneCauseModel getCause();

    void selectCause(FishboneCauseModel source, boolean forInsert);
}
