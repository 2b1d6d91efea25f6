package app.ixrerix;

import javax.swing.SwingUtilities;

import app.diagram.Catalog;

/**
 * Posted by createWireframe. It carries the new catalog to PageOpenTask, which is queued once more
 * from run().
 */
class PageLoadTask implements Runnable {
   final Catalog catalog;
   final StoryboardPanel panel;

   PageLoadTask(StoryboardPanel panel, Catalog catalog) {
      this.panel = panel;
      this.catalog = catalog;
   }

   public void run() {
      // Deferred a second time so the new wireframe is laid out first.
      SwingUtilities.invokeLater(new PageOpenTask(this));
   }
}
