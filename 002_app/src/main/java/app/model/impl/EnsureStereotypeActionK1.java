package app.model.impl;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EnsureStereotypeActionK1 implements ActionListener {

    final String stereotypeName;
    final StereotypeMenuOwnerK owner;

    EnsureStereotypeActionK1(StereotypeMenuOwnerK owner, String stereotypeName) {
        this.owner = owner;
        this.stereotypeName = stereotypeName;
    }

    /**
     * owner.target is read at click time, so the stereotype goes to whichever target is current
     * then.
     */
    public void actionPerformed(ActionEvent e) {
        owner.target.getModelElement().ensureHasStereotype(stereotypeName, owner.target.getModelRepository());
    }
}
