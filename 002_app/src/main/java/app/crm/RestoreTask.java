/*
 * Stores a matrix read back from its diagram so that it can be built again. As a RefreshTask, it
 * can be cancelled by a later refresh, and ScheduleRunnable applies it only if it has not been.
 */
package app.crm;

import java.util.Collection;

import app.workitem.transit.MetaModelProxy;

/** The matrix as its diagram stored it (axis elements, sizes, collapsed ids), to be built again. */
class RestoreTask extends RefreshTask {

    /**
     * Each field is set once here. ScheduleRunnable passes them unchanged to applyResults, giving
     * the whole primary group first and then the secondary.
     */
    final MatrixController owner;
    final boolean directoryView;
    final MetaModelProxy[] primary, secondary;
    final int[] primarySize, secondarySize;
    final Collection<String> primaryIds, secondaryIds;

    RestoreTask(MatrixController owner, boolean directoryView, MetaModelProxy[] primary, MetaModelProxy[] secondary,
            int[] primarySize, int[] secondarySize, Collection<String> primaryIds, Collection<String> secondaryIds) {
        this.owner = owner;
        this.directoryView = directoryView;
        this.primary = primary;
        this.secondary = secondary;
        this.primarySize = primarySize;
        this.secondarySize = secondarySize;
        this.primaryIds = primaryIds;
        this.secondaryIds = secondaryIds;
    }
}
