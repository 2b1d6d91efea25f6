/*
 * Maps each Browser to its BrowserEntry, so callers can look up name, view and recovery handler by
 * browser. register must come before attachView, attachBinding or the getters, because they fetch
 * the entry and call it without a null check. unregister removes the entry and detaches its debug
 * log listener.
 */
package app.browser;

import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.swing.BrowserView;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

class BrowserRegistry {
   /**
    * Wrapped in a synchronized map so that single put, get and remove calls from different threads
    * do not corrupt it.
    */
   private Map<Browser, BrowserEntry> entries = Collections
         .synchronizedMap(new HashMap<Browser, BrowserEntry>());

   public void register(Browser browser, String anchor, File file) {
      BrowserEntry entry = new BrowserEntry(anchor, file);
      entries.put(browser, entry);
      if (BrowserFactory.debug) {
         entry.setListener(new BrowserLogListener(browser));
      }
   }

   public void attachView(Browser browser, BrowserView view) {
      find(browser).setView(view);
   }

   public void attachBinding(Browser browser, BrowserRecoveryHandler binding) {
      BrowserEntry entry = find(browser);
      BrowserRecoveryHandler existingBinding = entry.getBinding();
      // Attaching the same handler again does nothing. Otherwise the old load-error listener is
      // detached before the new handler is stored, and a new listener is created only for a
      // non-null handler.
      if (existingBinding != binding) {
         if (existingBinding != null) {
            entry.getSession().detachListeners(browser);
            entry.setSession(null);
         }
         entry.setBinding(binding);
         if (binding != null) {
            entry.setSession(new BrowserLoadErrorListener(browser));
         }
      }
   }

   public BrowserEntry unregister(Browser browser) {
      // If the browser was never registered or was already removed, entry is null and the next
      // line throws NullPointerException.
      BrowserEntry entry = entries.remove(browser);

      BrowserLogListener listener = entry.getListener();
      if (listener != null) {
         listener.detachListeners(browser);
         entry.setListener(null);
      }

      return entry;
   }

   private BrowserEntry find(Browser browser) {
      return entries.get(browser);
   }

   public boolean isEmpty() {
      return entries.isEmpty();
   }

   public Browser[] getBrowsers() {
      // Returns a separate array, so callers can unregister browsers while looping over it.
      return entries.keySet().toArray(new Browser[entries.size()]);
   }

   public String getName(Browser browser) {
      return find(browser).getName();
   }

   public BrowserView getView(Browser browser) {
      return find(browser).getView();
   }
   
   public BrowserRecoveryHandler getBinding(Browser browser) {
      return find(browser).getBinding();
   }
}
