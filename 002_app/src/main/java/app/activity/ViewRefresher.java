/*
 * Import listener that rebuilds the activity panel's artifacts for one step and detail, then
 * revalidates and repaints the panel. The start, completion and failure of an import all trigger
 * this same refresh.
 */
package app.activity;

import app.deliverable.ImportListener;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.TimerEventRef;

class ViewRefresher implements ImportListener {
    final ActivityPanel owner;
    final EAProcessStepModel item;
    final TimerEventRef detail;
    ViewRefresher(ActivityPanel p, EAProcessStepModel item, TimerEventRef d) {
        owner = p;
        this.item = item;
        detail = d;
    }

    public void begin() {
        owner.rebuildArtifacts(item, detail);
        owner.revalidate();
        owner.repaint();
    }

    public void complete() {
        owner.rebuildArtifacts(item, detail);
        owner.revalidate();
        owner.repaint();
    }

    public void fail() {
        owner.rebuildArtifacts(item, detail);
        owner.revalidate();
        owner.repaint();
    }
}
