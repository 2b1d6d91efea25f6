/*
 * Action listener that, when fired, makes sure the owning final state's stereotype container holds
 * the stereotype with the stored name, looking it up through the state's model repository;
 * FinalStateImpl.addStereotype passes it to CommandManager.
 */
package app.model.impl;

import app.workitem.transit.StereotypeContainer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddStereotypeListener implements ActionListener {

	final FinalStateImpl owner;
	final String stereotypeName;

	AddStereotypeListener(FinalStateImpl owner, String stereotypeName) {
		this.owner = owner;
		this.stereotypeName = stereotypeName;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		StereotypeContainer container = owner.state
				.getStereotypeContainer();
		container.ensureHasStereotype(stereotypeName, owner.state
				.getModelRepository());
	}

}
