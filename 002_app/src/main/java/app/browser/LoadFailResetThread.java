package app.browser;

/**
 * Thread that resets the load failure counter for a browser identified by key after a delay,
 * unless a newer load failure has replaced it.
 */
class LoadFailResetThread extends Thread {

  final String key;

  final BrowserLoadErrorListener owner;

  LoadFailResetThread(BrowserLoadErrorListener owner, String key) {
    this.owner = owner;
    this.key = key;
  }

  @Override
  public void run() {
    try {
      // After 30 seconds the count is reset only if this thread is still registered; a newer load
      // failure cancels it by clearing the registration.
      sleep(30 * 1000);
      if (BrowserFactory.browserHandlers.getLoadFailResetThread(key) == this) {
        BrowserFactory.browserHandlers.setLoadFailCount(key,0);
        BrowserFactory.browserHandlers.setLoadFailResetThread(key,null);
      }
    } catch (Exception e) {
      // ignore interruption
    }
  }
}
