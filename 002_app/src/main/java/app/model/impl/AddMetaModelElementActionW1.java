package app.model.impl;

import com.vp.plugin.model.IStereotype;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddMetaModelElementActionW1 implements ActionListener {
    final IStereotype stereotype;
    final StereotypeMenuOwnerW owner;

    AddMetaModelElementActionW1(StereotypeMenuOwnerW owner, IStereotype stereotypeArg) {
        this.owner = owner;
        stereotype = stereotypeArg;
    }

    public void actionPerformed(ActionEvent e) {
        // Passes the wrapped element, not the wrapper; a stereotype that is not a
        // ModelElementWrapper throws ClassCastException.
        owner.target.getModelElement().addMetaModelElement(((ModelElementWrapper) stereotype).getModelElement());
    }
}
