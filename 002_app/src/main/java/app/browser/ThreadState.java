/*
 * Mutable holder for ThreadStateRegistry with four values per name: a crash count, a crash reset
 * thread, a load-fail count (kept in nesting) and a load-fail reset thread (kept in
 * waitingThread).
 */
package app.browser;

class ThreadState {
   private int count;
   private Thread thread;
   private int nesting;
   private Thread waitingThread;

   public void setCount(int count) {
      this.count = count;
   }

   public int getCount() {
      return count;
   }

   public void setThread(Thread thread) {
      this.thread = thread;
   }

   public Thread getThread() {
      return thread;
   }

   public void setNesting(int nesting) {
      this.nesting = nesting;
   }

   public int getNesting() {
      return nesting;
   }

   public void setWaitingThread(Thread waitingThread) {
      this.waitingThread = waitingThread;
   }

   public Thread getWaitingThread() {
      return waitingThread;
   }
}
