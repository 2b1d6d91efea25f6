/*
 * Action listener that, when fired, adds the stored stereotype's underlying model element to the
 * owning final state's stereotype container. The stereotype must be a ModelElementWrapper, or the
 * cast in actionPerformed throws ClassCastException.
 */
package app.model.impl;

import com.vp.plugin.model.IStereotype;

import app.workitem.transit.StereotypeContainer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddStereotypeModelListener implements ActionListener {
	final FinalStateImpl owner;
	final IStereotype stereotype;

	AddStereotypeModelListener(FinalStateImpl owner, IStereotype stereotype) {
		this.owner = owner;
		this.stereotype = stereotype;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		StereotypeContainer container = owner.state
				.getStereotypeContainer();
		container.addMetaModelElement(((ModelElementWrapper) stereotype)
				.getModelElement());
	}
}
