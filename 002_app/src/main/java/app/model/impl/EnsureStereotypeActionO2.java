package app.model.impl;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EnsureStereotypeActionO2 implements ActionListener {
    final String stereotypeName;
    final StereotypableModelElement owner;

    EnsureStereotypeActionO2(StereotypableModelElement owner, String stereotypeName) {
        this.owner = owner;
        this.stereotypeName = stereotypeName;
    }

    /**
     * Applies the stereotype to the owner's element
     */
    public void actionPerformed(ActionEvent e) {
        // Element and repository come from the same owner's element read now; the event argument
        // itself is ignored.
        owner.model.getStereotypeContainer().ensureHasStereotype(stereotypeName, owner.model.getModelRepository());
    }
}
