/*
 * Swing action that forwards every invocation to the delegate's startGeneration and does not look
 * at the event itself.
 */
package app.contextmenu;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class DelegatingAction extends AbstractAction {
    final ActorGoalActions delegate;

    DelegatingAction(ActorGoalActions delegate) {
        this.delegate = delegate;
    }

    public void actionPerformed(ActionEvent event) {
        this.delegate.startGeneration();
    }
}
