/*
 * Runs as a deferred check, queued by selectDiagram, that offers a new wireframe when the chooser
 * has no diagrams. It consumes the model's auto-new flag, clearing it before acting, and goes on
 * only while the panel, the chooser and the empty-state panel are all on screen. A confirmed
 * dialog reloads the chooser, and a cancelled one is reported to every panel listener.
 */
package app.ixrerix;

import app.chooser.DiagramChooser;
import app.selection.SelectionListener;

class SelectionRefreshTask implements Runnable {
   final StoryboardPanel panel;

   SelectionRefreshTask(StoryboardPanel panel) {
      this.panel = panel;
   }

   public void run() {
      if (this.panel.isShowing()) {
         StoryboardModel model = this.panel.getModel();
         boolean autoNew = model.isAutoNew();
         // Cleared whether or not the dialog is offered, so a later run of this task offers
         // nothing unless the flag is set again.
         model.setAutoNew(false);
         if (autoNew) {
            DiagramChooser chooser = this.panel.getChooser(false);
            // Offer a new wireframe when the chooser has nothing to pick from.
            if (chooser != null && chooser.isShowing() && !chooser.hasDiagrams()) {
               EmptyStatePanel emptyPanel = this.panel.getEmptyStatePanel(false);
               if (emptyPanel != null && emptyPanel.isShowing()) {
                  if (this.panel.createWireframe()) {
                     chooser.reload();
                  } else {
                     Object[] snapshot = this.panel.listeners.toArray(new SelectionListener[this.panel.listeners.size()]);
                     Object[] items = snapshot;
                     int count = snapshot.length;

                     for(int index = 0; index < count; ++index) {
                        SelectionListener listener = (SelectionListener)items[index];
                        listener.wireframeCreationCancelled();
                     }
                  }
               }
            }
         }

      }
   }
}
