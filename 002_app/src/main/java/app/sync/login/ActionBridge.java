/*
 * Forwards each Swing action event to the owning SyncController, passing every SourceEntry in its
 * array to processEntry in array order, so one event processes the whole batch.
 */
package app.sync.login;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionBridge implements ActionListener {

   final SyncController owner;
   final SourceEntry[] handlers;

   ActionBridge(SyncController owner, final SourceEntry[] handlers) {
      this.owner = owner;
      this.handlers = handlers;
   }

   @Override
   public void actionPerformed(ActionEvent ae) {
      for (final SourceEntry handler : handlers) {
         owner.processEntry( handler );
      }
   }
}
