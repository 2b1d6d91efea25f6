/*
 * Action listener that passes the element inside its stored stereotype to addMetaModelElement on
 * the owner's model's stereotype container, once per event.
 */
package app.model.impl;

import com.vp.plugin.model.IStereotype;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddMetaModelElementActionW1 implements ActionListener {
    final IStereotype stereotype;
    final StereotypableModelElement owner;

    AddMetaModelElementActionW1(StereotypableModelElement owner, IStereotype stereotypeArg) {
        this.owner = owner;
        stereotype = stereotypeArg;
    }

    public void actionPerformed(ActionEvent e) {
        // owner.model is read on each call rather than stored; the cast throws ClassCastException
        // if the stereotype isn't a ModelElementWrapper.
        owner.model.getStereotypeContainer().addMetaModelElement(((ModelElementWrapper) stereotype).getModelElement());
    }
}
