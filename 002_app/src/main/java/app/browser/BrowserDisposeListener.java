package app.browser;

import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.events.DisposeEvent;
import com.teamdev.jxbrowser.chromium.events.DisposeListener;

import java.io.File;

/**
 * Once a browser is disposed, takes it out of the registry and deletes the temporary data folder
 * it was made with, if any.
 */
class BrowserDisposeListener implements DisposeListener<Browser> {

   @Override
   public void onDisposed(DisposeEvent<Browser> event) {
      BrowserEntry entry = BrowserFactory.browserRegistry.unregister((Browser) event.getSource());
      if (entry != null && entry.getFile() != null) {
         delete(entry.getFile());
      }
   }

   private static void delete(File file) {
      File[] children = file.listFiles();
      if (children != null) {
         for (File child : children) {
            delete(child);
         }
      }
      file.delete();
   }
}
