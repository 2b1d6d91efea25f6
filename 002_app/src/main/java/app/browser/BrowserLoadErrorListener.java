package app.browser;

import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.events.BrowserEvent;
import com.teamdev.jxbrowser.chromium.events.FailLoadingEvent;
import com.teamdev.jxbrowser.chromium.events.FinishLoadingEvent;
import com.teamdev.jxbrowser.chromium.events.FrameLoadEvent;
import com.teamdev.jxbrowser.chromium.events.LoadEvent;
import com.teamdev.jxbrowser.chromium.events.LoadListener;
import com.teamdev.jxbrowser.chromium.events.ProvisionalLoadingEvent;
import com.teamdev.jxbrowser.chromium.events.RenderEvent;
import com.teamdev.jxbrowser.chromium.events.RenderListener;
import com.teamdev.jxbrowser.chromium.events.StartLoadingEvent;

import java.awt.Component;

import javax.swing.SwingUtilities;

import app.dialogs.DialogType;
import app.dialogs.HistoryManager;
import app.i18n.Messages;

/**
 * Listener for handling browser load failure and render error e.g. crash
 */
class BrowserLoadErrorListener implements LoadListener, RenderListener {

  /**
   * Create the listener and attach it to the given browser.
   */
  public BrowserLoadErrorListener(Browser browser) {
    // Both registrations are undone by detachListeners.
    browser.addLoadListener(this);
    browser.addRenderListener(this);
  }

  /** {@inheritDoc} */
  @Override
  public void onDocumentLoadedInFrame(FrameLoadEvent event) {// nothing to do
  }

  /** {@inheritDoc} */
  @Override
  public void onDocumentLoadedInMainFrame(LoadEvent event) {// nothing to do
  }

  /** {@inheritDoc} */
  @Override
  public void onFailLoadingFrame(FailLoadingEvent event) {
    // Every failed frame load, main or sub, counts toward the browser's load failure total.
    handleLoadFailure(event, event.getValidatedURL());
  }

  /** {@inheritDoc} */
  @Override
  public void onFinishLoadingFrame(FinishLoadingEvent event) {
    // after a successful load, schedule resetting the crash and load failure counts
    if (!"about:blank".equals(event.getValidatedURL())) {
      // about:blank is excluded so that loading a blank page does not count as success and start
      // the count resets.
      scheduleCrashReset(event);
      scheduleLoadFailReset(event);
    }
  }

  /** {@inheritDoc} */
  @Override
  public void onProvisionalLoadingFrame(ProvisionalLoadingEvent event) {// nothing to do
  }

  /** {@inheritDoc} */
  @Override
  public void onStartLoadingFrame(StartLoadingEvent event) {// nothing to do
  }

  /** {@inheritDoc} */
  @Override
  public void onRenderCreated(RenderEvent event) {// nothing to do
  }

  /** {@inheritDoc} */
  @Override
  public void onRenderGone(RenderEvent event) {
    // A crashed or killed renderer is counted as a crash and recovered with the current URL.
    handleCrash(event, event.getBrowser().getURL());
  }

  /** {@inheritDoc} */
  @Override
  public void onRenderResponsive(RenderEvent event) {// nothing to do
  }

  /** {@inheritDoc} */
  @Override
  public void onRenderUnresponsive(RenderEvent event) {
    // An unresponsive renderer is counted as a crash, as is a gone renderer in onRenderGone. The
    // current URL is passed for recovery.
    handleCrash(event, event.getBrowser().getURL());
  }

  /**
   * Count the crash and either recover or, after too many crashes, tell the user.
   *
   * @param event the crash event
   * @param errorUrl the URL that was loaded when the crash happened
   */
  private void handleCrash(BrowserEvent event, String errorUrl) {
    Browser browser = event.getBrowser();
    // Counters and reset threads are keyed by registry name, so browsers with the same name share
    // them.
    String key = BrowserFactory.browserRegistry.getName(browser);

    int crashCount = BrowserFactory.browserHandlers.getCrashCount(key);
    crashCount++;
    BrowserFactory.browserHandlers.setCrashCount(key, crashCount);
    // Clearing the reset thread makes any pending CrashResetThread skip its reset, because it
    // checks its own identity. It also lets the next successful load schedule a fresh reset.
    BrowserFactory.browserHandlers.setCrashResetThread(key, null);

    // Up to 10 crashes are recovered automatically. From the 11th on, each crash shows the dialog
    // and no recovery is attempted.
    if (crashCount <= 10) {
      BrowserFactory.browserRegistry.getBinding(browser).recoverFromCrash(browser, errorUrl);
    } else {
      Component parent = SwingUtilities.getRoot(BrowserFactory.browserRegistry.getView(browser));

      String message = "{0} has crashed several times. Please save your project and restart Diagram Studio."
              + " If this problem remains, please report to our support team.";
      // {0} is replaced by the browser name, the same key used for the counters.
      message = Messages.format(message, new String[] { key });

      HistoryManager.getInstance().show(DialogType.ERROR, parent, message, true, new CrashSupportAction(this,parent));
    }
  }

  /**
   * Count the load failure and either recover or, after too many failures, tell the user.
   *
   * @param event the load failure event
   * @param errorUrl the URL that failed to load
   */
  private void handleLoadFailure(BrowserEvent event, String errorUrl) {
    Browser browser = event.getBrowser();
    String key = BrowserFactory.browserRegistry.getName(browser);

    int crashCount = BrowserFactory.browserHandlers.getLoadFailCount(key);
    crashCount++;
    BrowserFactory.browserHandlers.setLoadFailCount(key, crashCount);
    // Clearing the registration cancels a pending LoadFailResetThread in the same way as for
    // crashes.
    BrowserFactory.browserHandlers.setLoadFailResetThread(key, null);

    // Up to 10 load failures are recovered; later ones only show the dialog.
    if (crashCount <= 10) {
      BrowserFactory.browserRegistry.getBinding(browser).recoverFromLoadFailure(browser, errorUrl);
    } else {
      Component parent = SwingUtilities.getRoot(BrowserFactory.browserRegistry.getView(browser));

      String message = "{0} has failed to load several times. Please save your project and restart Diagram Studio."
              + " If this problem remains, please report to our support team.";
      message = Messages.format(message, new String[] { key });

      HistoryManager.getInstance().show(DialogType.ERROR, parent, message, true, new LoadFailSupportAction(this, parent));
    }
  }

  /**
   * Reset crash count after an interval to prevent settled crashes from accumulating.
   *
   * @param event the browser event containing the browser reference
   */
  private void scheduleCrashReset(BrowserEvent event) {
    Browser browser = event.getBrowser();
    String key = BrowserFactory.browserRegistry.getName(browser);
    // No reset is scheduled when nothing has been counted or when one is already pending, so at
    // most one reset thread exists per key.
    if (BrowserFactory.browserHandlers.getCrashCount(key) <= 0 || BrowserFactory.browserHandlers.getCrashResetThread(key) != null) {
      return;
    }
    // The thread is registered before it starts, so its identity check after the delay can
    // succeed.
    Thread resetThread = new CrashResetThread(this,key);
    BrowserFactory.browserHandlers.setCrashResetThread(key, resetThread);
    resetThread.start();
  }

  /**
   * Reset load failure count after an interval to prevent settled load failures from accumulating.
   *
   * @param event the browser event containing the browser reference
   */
  private void scheduleLoadFailReset(BrowserEvent event) {
    Browser browser = event.getBrowser();
    String key = BrowserFactory.browserRegistry.getName(browser);
    // As with crashes, at most one pending load-failure reset per key, and only when the count is
    // above zero.
    if (BrowserFactory.browserHandlers.getLoadFailCount(key) <= 0 || BrowserFactory.browserHandlers.getLoadFailResetThread(key) != null) {
      return;
    }
    Thread resetLoadFailThread = new LoadFailResetThread(this,key);
    BrowserFactory.browserHandlers.setLoadFailResetThread(key, resetLoadFailThread);
    resetLoadFailThread.start();
  }

  /**
   * Detach this listener from the given browser.
   *
   * @param browser the browser to detach from
   */
  public void detachListeners(Browser browser) {
    browser.removeLoadListener(this);
    browser.removeRenderListener(this);
  }
}
