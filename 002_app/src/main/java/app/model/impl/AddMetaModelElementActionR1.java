package app.model.impl;

import com.vp.plugin.model.IStereotype;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddMetaModelElementActionR1 implements ActionListener {

    final IStereotype stereotype;
    final StereotypeMenuOwnerR owner;

    AddMetaModelElementActionR1(StereotypeMenuOwnerR owner, IStereotype stereotypeArg) {
        this.owner = owner;
        stereotype = stereotypeArg;
    }

    public void actionPerformed(ActionEvent e) {
        // Uses getElement() of owner.target, read at click time; a stereotype that isn't a
        // ModelElementWrapper makes the cast throw.
        owner.target.getElement().addMetaModelElement(((ModelElementWrapper)stereotype).getModelElement());
    }
}
