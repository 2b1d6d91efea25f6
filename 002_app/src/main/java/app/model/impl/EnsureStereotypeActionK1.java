package app.model.impl;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EnsureStereotypeActionK1 implements ActionListener {

    final String stereotypeName;
    final StereotypableModelElement owner;

    EnsureStereotypeActionK1(StereotypableModelElement owner, String stereotypeName) {
        this.owner = owner;
        this.stereotypeName = stereotypeName;
    }

    /**
     * the owner's element is read at click time, so the stereotype goes to whichever target is current
     * then.
     */
    public void actionPerformed(ActionEvent e) {
        owner.model.getStereotypeContainer().ensureHasStereotype(stereotypeName, owner.model.getModelRepository());
    }
}
