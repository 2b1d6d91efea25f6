/*
 * Runs one matrix build on a worker thread. Construct it with the build started before it, fill it
 * through setParameters and optionally reset, then run it. run first cancels that earlier build
 * and then hands every stored parameter, the view's progress bar and this worker to the owner's
 * refreshInternal.
 */
package app.crm;

import java.util.Collection;

/**
 * A matrix refresh on its own thread: it cancels the build before it, then collects, sorts and
 * relates the axis elements (MatrixController.refreshInternal) and hands the table to the event
 * dispatch thread.
 */
class RefreshWorker extends RefreshTask implements Runnable {

    private final MatrixController owner;
    /**
     * The build started before this one, or null; run cancels it before doing its own work.
     */
    private final RefreshTask last;
    private TypeSpec[] rowSpecs, columnSpecs, rowAxis, columnAxis;
    private boolean directoryView;
    private Collection<String> rowIds, columnIds;
    private int layoutMode;
    private RefreshOptions options;

    RefreshWorker(MatrixController owner, RefreshTask last) {
        this.owner = owner;
        this.last = last;
    }

    /**
     * Clears this worker's cancelled flag and sets the progress bar back to zero.
     */
    void reset() {
        setCancelled(false);
        owner.view.getProgressBar().setValue(0);
    }

    void setParameters(TypeSpec[] rowSpecs, TypeSpec[] columnSpecs, TypeSpec[] rowAxis, TypeSpec[] columnAxis,
            boolean directoryView, Collection<String> rowIds, Collection<String> columnIds, int layoutMode,
            RefreshOptions options) {
        this.rowSpecs = rowSpecs;
        this.columnSpecs = columnSpecs;
        this.rowAxis = rowAxis;
        this.columnAxis = columnAxis;
        this.directoryView = directoryView;
        this.rowIds = rowIds;
        this.columnIds = columnIds;
        this.layoutMode = layoutMode;
        this.options = options;
    }

    public void run() {
        if (last != null) {
            last.setCancelled(true);
        }
        try {
            // Passes this worker as the task, so it is the build that a later worker's run
            // cancels.
            owner.refreshInternal(owner.view.getProgressBar(), rowSpecs, columnSpecs, rowAxis, columnAxis,
                    directoryView, rowIds, columnIds, layoutMode, options, this);
        } catch (RuntimeException err) {
            // A runtime failure is logged and not rethrown, so the thread ends normally.
            app.util.Logger2.logException(err);
        }
    }
}
