package app.model.impl;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EnsureStereotypeActionM2 implements ActionListener {

    final String stereotypeName;
    final StereotypeMenuOwnerM owner;

    EnsureStereotypeActionM2(StereotypeMenuOwnerM owner, String stereotypeName) {
        this.owner = owner;
        this.stereotypeName = stereotypeName;
    }

    public void actionPerformed(ActionEvent e) {
        // owner.target is read at click time, so the stereotype goes to whichever target is
        // current then.
        owner.target.getModelElement().ensureHasStereotype(stereotypeName, owner.target.getModelRepository());
    }
}
