/*
 * Swing action that, when fired, calls generateUseCases on the shared ActorGoalActions.
 */
package app.contextmenu;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class HideAction extends AbstractAction {

	final ActorGoalActions actions;

	HideAction(ActorGoalActions actions) {
		this.actions = actions;
	}


	@Override
	public void actionPerformed(ActionEvent e) {
		actions.generateUseCases();
	}

}
