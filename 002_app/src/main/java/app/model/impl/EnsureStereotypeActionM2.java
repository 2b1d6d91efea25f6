package app.model.impl;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EnsureStereotypeActionM2 implements ActionListener {

    final String stereotypeName;
    final StereotypableModelElement owner;

    EnsureStereotypeActionM2(StereotypableModelElement owner, String stereotypeName) {
        this.owner = owner;
        this.stereotypeName = stereotypeName;
    }

    public void actionPerformed(ActionEvent e) {
        // the owner's element is read at click time, so the stereotype goes to whichever target is
        // current then.
        owner.model.getStereotypeContainer().ensureHasStereotype(stereotypeName, owner.model.getModelRepository());
    }
}
