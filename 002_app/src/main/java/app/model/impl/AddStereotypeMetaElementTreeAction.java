/*
 * When triggered, adds the stored stereotype's wrapped model element to the stereotype container
 * reached through the owner's model.
 */
package app.model.impl;

import com.vp.plugin.model.IStereotype;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddStereotypeMetaElementTreeAction implements ActionListener {

    final StereotypableModelElement owner;
    final IStereotype stereotype;

    AddStereotypeMetaElementTreeAction(StereotypableModelElement owner, IStereotype stereotype) {
        this.owner = owner;
        this.stereotype = stereotype;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        // owner.model is read at each firing rather than captured at construction.
        owner.model.getStereotypeContainer().addMetaModelElement(((ModelElementWrapper) stereotype).getModelElement());
    }
}
