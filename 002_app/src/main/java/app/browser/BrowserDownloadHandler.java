package app.browser;

import com.teamdev.jxbrowser.chromium.DownloadHandler;

import javax.swing.JComponent;

/**
 * Handles the files the page downloads, for the browser the factory configured, over its view. The browser
 * component's stand-in shows pages that raise none.
 */
class BrowserDownloadHandler implements DownloadHandler {
   final BrowserFactory factory;
   final JComponent parent;

   BrowserDownloadHandler(BrowserFactory factory, JComponent parent) {
      this.factory = factory;
      this.parent = parent;
   }
}
