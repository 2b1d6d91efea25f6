/*
 * Runs the callback's execute with the stored arguments and stores the return value in element 0
 * of the shared result array.
 */
package app.browser;

class InvokeTask implements Runnable {
   final Object[] result;
   final Object[] args;
   final SyncJsCallback callback;
   
   InvokeTask(SyncJsCallback callback, final Object[] result, final Object[] args) {
      super();
      this.callback = callback;
      this.result = result;
      this.args = args;
   }

   public void run() {
      result[0] = callback.execute(args);
   }
}
