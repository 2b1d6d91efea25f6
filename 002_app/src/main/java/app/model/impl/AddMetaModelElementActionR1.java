package app.model.impl;

import com.vp.plugin.model.IStereotype;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddMetaModelElementActionR1 implements ActionListener {

    final IStereotype stereotype;
    final StereotypableModelElement owner;

    AddMetaModelElementActionR1(StereotypableModelElement owner, IStereotype stereotypeArg) {
        this.owner = owner;
        stereotype = stereotypeArg;
    }

    public void actionPerformed(ActionEvent e) {
        // Uses the owner's element, read at click time; a stereotype that isn't a
        // ModelElementWrapper makes the cast throw.
        owner.model.getStereotypeContainer().addMetaModelElement(((ModelElementWrapper)stereotype).getModelElement());
    }
}
