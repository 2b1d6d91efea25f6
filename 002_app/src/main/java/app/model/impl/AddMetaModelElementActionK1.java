/*
 * Listener that, on each action event, unwraps the stored stereotype and passes its element to
 * addMetaModelElement on the stereotype container of the owner's model.
 */
package app.model.impl;

import com.vp.plugin.model.IStereotype;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddMetaModelElementActionK1 implements ActionListener {

    final IStereotype stereotype;
    final StereotypableModelElement owner;

    AddMetaModelElementActionK1(StereotypableModelElement owner, IStereotype stereotypeArg) {
        this.owner = owner;
        stereotype = stereotypeArg;
    }

    public void actionPerformed(ActionEvent e) {
        // owner.model is read when the event fires, not at construction; a stereotype that isn't a
        // ModelElementWrapper makes the cast throw ClassCastException.
        owner.model.getStereotypeContainer().addMetaModelElement(((ModelElementWrapper)stereotype).getModelElement());
    }
}
