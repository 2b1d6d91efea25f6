package app.model.impl;

import com.vp.plugin.model.IStereotype;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Adds the wrapped metamodel element of a stereotype to the element held by the
 * owner (the wrapper of a stereotyped element).
 */
class AddMetaElementToStereotypeAction implements ActionListener {

    final IStereotype stereotype;
    final StereotypableModelElement owner;

    AddMetaElementToStereotypeAction(StereotypableModelElement owner, IStereotype stereotype) {
        this.owner = owner;
        this.stereotype = stereotype;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        // A stereotype that is not a ModelElementWrapper
        // makes this cast throw ClassCastException.
        owner.model.getStereotypeContainer().addMetaModelElement(((ModelElementWrapper) stereotype).getModelElement());
    }
}
