/*
 * Adapts a Runnable to an ActionListener, so firing the listener, for example by clicking a menu
 * item, runs the action.
 */
package app.browser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RunnableActionListener implements ActionListener {
   final Runnable runnable;
   
   RunnableActionListener(Runnable action) {
      super();
      runnable = action;
   }

   public void actionPerformed(ActionEvent event) {
      runnable.run();
   }
}
