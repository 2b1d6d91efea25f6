/*
 * Action listener with the same effect as AddStereotypeListener: when fired, it makes sure the
 * owning final state's stereotype container has the named stereotype, using the state's model
 * repository; FinalStateImpl.addStereotypes creates it.
 */
package app.model.impl;

import app.workitem.transit.StereotypeContainer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddStereotypesListener implements ActionListener {
	final FinalStateImpl owner;
	final String stereotypeName;

	AddStereotypesListener(FinalStateImpl owner, String stereotypeName) {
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
