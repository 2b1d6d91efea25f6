/*
 * Second deferred step after wireframe creation: runs a named action on the new catalog.
 */
package app.ixrerix;

class PageOpenTask implements Runnable {
   final PageLoadTask loadTask;

   PageOpenTask(PageLoadTask loadTask) {
      this.loadTask = loadTask;
   }

   public void run() {
      this.loadTask.catalog.runAction("qIlRnDm4Crt");
   }
}
