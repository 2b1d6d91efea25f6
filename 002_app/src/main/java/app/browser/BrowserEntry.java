/*
 * Per-browser record held by BrowserRegistry. It has a fixed name and file, plus settable slots
 * for a debug log listener, the Swing view, a recovery handler and a load-error listener. The
 * registry fills and clears these slots; the record itself checks nothing.
 */
package app.browser;

import com.teamdev.jxbrowser.chromium.swing.BrowserView;

import java.io.File;

class BrowserEntry {

   private final String name;
   private final File file;
   /**
    * Set only when BrowserFactory.debug is on at registration; unregister detaches it and clears
    * it.
    */
   private BrowserLogListener listener;
   private BrowserView view;
   private BrowserRecoveryHandler binding;
   /**
    * attachBinding creates this together with a non-null binding and detaches it when that binding
    * is replaced.
    */
   private BrowserLoadErrorListener session;

   public BrowserEntry(String name, File file) {
      this.name = name;
      this.file = file;
   }

   public String getName() {
      return name;
   }

   public File getFile() {
      return file;
   }

   public void setListener(BrowserLogListener listener) {
      this.listener = listener;
   }

   public BrowserLogListener getListener() {
      return listener;
   }

   public void setView(BrowserView view) {
      this.view = view;
   }
   
   public BrowserView getView() {
      return view;
   }
   
   public void setBinding(BrowserRecoveryHandler binding) {
      this.binding = binding;
   }

   public BrowserRecoveryHandler getBinding() {
      return binding;
   }

   public void setSession(BrowserLoadErrorListener session) {
      this.session = session;
   }
   
   public BrowserLoadErrorListener getSession() {
      return session;
   }
}
