package app.browser;

import com.teamdev.jxbrowser.chromium.Browser;

/**
 * Interface for handling browser crash and load failure recovery.
 */
public interface BrowserRecoveryHandler {
  /**
   * Recover from browser crash.
   *
   * @param browser the browser that crashed
   * @param url the URL being loaded
   */
  void recoverFromCrash(Browser browser, String url);

  /**
   * Recover from browser load failure.
   *
   * @param browser the browser that failed to load
   * @param url the validated URL that failed to load
   */
  void recoverFromLoadFailure(Browser browser, String url);
}
