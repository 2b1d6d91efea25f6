/*
 * Base for JavaScript callbacks whose work runs on the Swing event thread. invoke calls execute
 * directly when already on that thread; otherwise it blocks until InvokeTask has run execute
 * there.
 */
package app.browser;

import javax.swing.SwingUtilities;

import app.util.Logger2;

public abstract class SyncJsCallback implements NamedFunctionCallback {
   
   @Override
   public final Object invoke(final Object... args) {
      final Object[] result = new Object[1];
      if (SwingUtilities.isEventDispatchThread()) {
         result[0] = execute(args);
      } 
      else {
         try {
            SwingUtilities.invokeAndWait(new InvokeTask(this, result, args));
         } 
         catch (Exception e) {
            // If waiting fails, the error is only logged and invoke returns null.
            Logger2.error(e);
         }
      }
      return result[0];
   }

   protected abstract Object execute(Object... args);
}
