/*
 * Swing action that, when fired, calls cancelGeneration on the shared ActorGoalActions.
 */
package app.contextmenu;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ShowAction extends AbstractAction {

	final ActorGoalActions actions;

	ShowAction(ActorGoalActions actions) {
		this.actions = actions;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		actions.cancelGeneration();
	}

}
