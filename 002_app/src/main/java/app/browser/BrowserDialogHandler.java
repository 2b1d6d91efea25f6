package app.browser;

import com.teamdev.jxbrowser.chromium.DialogHandler;

import java.awt.Component;

import javax.swing.JComponent;

/**
 * Handles the page's alert, confirm and file dialogs, shown over the view, for the browser the factory configured, over its view. The browser
 * component's stand-in shows pages that raise none.
 */
class BrowserDialogHandler implements DialogHandler {
   final BrowserFactory factory;
   final JComponent parent;
   final Component owner;

   BrowserDialogHandler(BrowserFactory factory, JComponent parent, Component owner) {
      this.factory = factory;
      this.parent = parent;
      this.owner = owner;
   }
}
