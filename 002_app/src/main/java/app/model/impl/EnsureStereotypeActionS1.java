package app.model.impl;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EnsureStereotypeActionS1 implements ActionListener {
    final String stereotypeName;
    final StereotypeMenuOwnerS owner;

    EnsureStereotypeActionS1(StereotypeMenuOwnerS owner, String stereotypeName) {
        this.owner = owner;
        this.stereotypeName = stereotypeName;
    }

    /**
     * Applies the stereotype to the model element of owner.target
     */
    public void actionPerformed(ActionEvent e) {
        // owner.target is read on each event rather than stored, so a target assigned after
        // construction is used.
        owner.target.getModelElement().ensureHasStereotype(stereotypeName, owner.target.getModelRepository());
    }
}
