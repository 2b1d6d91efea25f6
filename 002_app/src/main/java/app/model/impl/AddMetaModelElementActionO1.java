package app.model.impl;

import com.vp.plugin.model.IStereotype;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddMetaModelElementActionO1 implements ActionListener {
    final IStereotype stereotype;
    final StereotypeMenuOwnerO owner;

    AddMetaModelElementActionO1(StereotypeMenuOwnerO owner, IStereotype stereotypeArg) {
        this.owner = owner;
        stereotype = stereotypeArg;
    }

    public void actionPerformed(ActionEvent e) {
        // Passes the wrapped element, not the wrapper; a stereotype that is not a
        // ModelElementWrapper throws ClassCastException.
        owner.target.getModelElement().addMetaModelElement(((ModelElementWrapper) stereotype).getModelElement());
    }
}
