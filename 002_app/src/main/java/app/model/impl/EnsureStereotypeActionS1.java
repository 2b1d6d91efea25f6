package app.model.impl;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EnsureStereotypeActionS1 implements ActionListener {
    final String stereotypeName;
    final StereotypableModelElement owner;

    EnsureStereotypeActionS1(StereotypableModelElement owner, String stereotypeName) {
        this.owner = owner;
        this.stereotypeName = stereotypeName;
    }

    /**
     * Applies the stereotype to the owner's element
     */
    public void actionPerformed(ActionEvent e) {
        // the owner's element is read on each event rather than stored, so a target assigned after
        // construction is used.
        owner.model.getStereotypeContainer().ensureHasStereotype(stereotypeName, owner.model.getModelRepository());
    }
}
