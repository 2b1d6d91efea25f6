package app.browser;

import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.JSValue;
import com.teamdev.jxbrowser.chromium.events.FinishLoadingEvent;
import com.teamdev.jxbrowser.chromium.events.LoadAdapter;
import com.teamdev.jxbrowser.chromium.events.LoadEvent;

import app.util.SystemInfo;
import app.util.UiScale;

/**
 * Handle browser loading event
 */
class BrowserLoadHandler extends LoadAdapter {
  /** The browser to use. */
  final Browser browser;
  
  /** The bridges. */
  final NamedFunctionCallback[] bindings;
  
  /** The browser manager. */
  final BrowserFactory owner;

  /**
   * Create the handler.
   */
  BrowserLoadHandler(BrowserFactory owner, Browser browser, NamedFunctionCallback[] bindings) {
    this.owner = owner;
    this.browser = browser;
    this.bindings = bindings;
  }

  /**
   * Expose each bridge as a property of the JavaScript window object once the
   * main frame document is loaded.
   *
   * {@inheritDoc}
   */
  @Override
  public void onDocumentLoadedInMainFrame(LoadEvent event) {
    // Each new main-frame document has a fresh window object, so the bridges are set again on
    // every load.
    JSValue jsWindow = browser.executeJavaScriptAndReturnValue("window");
    for (NamedFunctionCallback bridge: bindings) {
      // Each bridge is exposed under its getName value; if two bridges share a name, the later one
      // in the array replaces the earlier.
      jsWindow.asObject().setProperty(bridge.getName(), bridge);
    }
  }

  /**
   * Apply the UI scale as browser zoom level.
   *
   * @param event
   *          the event to handle when done loading
   */
  @Override
  public void onFinishLoadingFrame(FinishLoadingEvent event) {
    // Only the main frame triggers this, so subframe loads do not set the zoom again.
    if (event.isMainFrame() && SystemInfo.needsBrowserZoom()) {
      // toZoomLevel rounds the scale up to the next listed step. For example, 1.3 falls in the 1.5
      // row and gives 2.2239; any scale up to 1 gives 0; anything above 4 gives the largest level.
      event.getBrowser().setZoomLevel(toZoomLevel(UiScale.getInstance().getScale()));
    }
  }

  /**
   * Convert UI scale to browser zoom level.
   * 
   * @param scale
   *          the ui scale
   * @return browser zoom level
   */
  private double toZoomLevel(float scale) {

    // pre-calculated zoom levels for the supported scales
    if (scale <= 1f)
      return 0.0;
    else if (scale <= 1.1f)
      return 0.5227586988632231;
    else if (scale <= 1.25)
      return 1.2239010857415449;
    else if (scale <= 1.5)
      return 2.223901085741545;
    else if (scale <= 1.75)
      return 3.0693890386634650;
    else if (scale <= 2f)
      return 3.8017840169239308;
    else if (scale <= 2.5)
      return 5.025685102665476;
    else if (scale <= 3f)
      return 6.025685102665476;
    else if (scale <= 4f)
      return 7.6035680338478615;
    else
      return 8.827469119589406;
  }

}
