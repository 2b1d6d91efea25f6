/*
 * When fired, adds the metamodel element wrapped by the stored stereotype to the stereotype
 * container of the owner's model.
 */
package app.model.impl;

import com.vp.plugin.model.IStereotype;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Adds the wrapped metamodel element of a stereotype to the target element.
 */
class AddStereotypeMetaElementAction implements ActionListener {

    final StereotypableModelElement owner;
    final IStereotype stereotype;

    AddStereotypeMetaElementAction(StereotypableModelElement owner, IStereotype stereotype) {
        this.owner = owner;
        this.stereotype = stereotype;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        // The stereotype must be a ModelElementWrapper, or this cast throws ClassCastException.
        owner.model.getStereotypeContainer().addMetaModelElement(((ModelElementWrapper) stereotype).getModelElement());
    }
}
