package app.browser;

/**
 * Thread that resets the crash counter for a browser identified by key after a delay,
 * unless a newer crash has replaced it.
 */
class CrashResetThread extends Thread {

  final String key;

  final BrowserLoadErrorListener owner;

  CrashResetThread(BrowserLoadErrorListener owner, String key) {
    this.owner = owner;
    this.key = key;
  }

  @Override
  public void run() {
    try {
      // After 60 seconds the count is reset only if this thread is still registered; a newer crash
      // clears the registration, cancelling this reset.
      sleep(60 * 1000);
      if (BrowserFactory.browserHandlers.getCrashResetThread(key) == this) {
        BrowserFactory.browserHandlers.setCrashCount(key,0);
        BrowserFactory.browserHandlers.setCrashResetThread(key,null);
      }
    } catch (Exception e) {
      // ignore interruption
    }
  }
}
