package app.browser;

import com.teamdev.jxbrowser.chromium.PopupHandler;

import javax.swing.JComponent;

/**
 * Handles the windows the page opens, for the browser the factory configured, over its view. The browser
 * component's stand-in shows pages that raise none.
 */
class BrowserPopupHandler implements PopupHandler {
   final BrowserFactory factory;
   final JComponent parent;

   BrowserPopupHandler(BrowserFactory factory, JComponent parent) {
      this.factory = factory;
      this.parent = parent;
   }
}
