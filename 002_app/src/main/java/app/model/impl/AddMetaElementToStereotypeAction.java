package app.model.impl;

import com.vp.plugin.model.IStereotype;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Adds the wrapped metamodel element of a stereotype to the element held by the
 * StereotypeEditorContext2 model.
 */
class AddMetaElementToStereotypeAction implements ActionListener {

    final IStereotype stereotype;
    final StereotypeEditorContext2 owner;

    AddMetaElementToStereotypeAction(StereotypeEditorContext2 owner, IStereotype stereotype) {
        this.owner = owner;
        this.stereotype = stereotype;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        // Uses getElement, not getTargetElement; a stereotype that is not a ModelElementWrapper
        // makes this cast throw ClassCastException.
        owner.model.getElement().addMetaModelElement(((ModelElementWrapper) stereotype).getModelElement());
    }
}
