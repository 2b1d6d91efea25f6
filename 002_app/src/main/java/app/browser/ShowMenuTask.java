/*
 * Runnable queued by BrowserContextMenuHandler that builds the context menu from the stored
 * parameters and shows it over the handler's parent component, at the location the parameters
 * report.
 */
package app.browser;

import com.teamdev.jxbrowser.chromium.ContextMenuParams;

import java.awt.Point;

import javax.swing.JPopupMenu;

class ShowMenuTask implements Runnable {
   final ContextMenuParams params;
   final BrowserContextMenuHandler handler;
   
   ShowMenuTask(BrowserContextMenuHandler handler, final ContextMenuParams params) {
      super();
      this.handler = handler;
      this.params = params;
   }

   public void run() {
      final JPopupMenu contextMenu = handler.buildMenu(params);
      Point location = params.getLocation();
      contextMenu.show(handler.parent, location.x, location.y);
   }
}
