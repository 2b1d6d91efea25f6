package app.model.impl;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EnsureStereotypeActionO2 implements ActionListener {
    final String stereotypeName;
    final StereotypeMenuOwnerO owner;

    EnsureStereotypeActionO2(StereotypeMenuOwnerO owner, String stereotypeName) {
        this.owner = owner;
        this.stereotypeName = stereotypeName;
    }

    /**
     * Applies the stereotype to the model element of owner.target
     */
    public void actionPerformed(ActionEvent e) {
        // Element and repository come from the same owner.target read now; the event argument
        // itself is ignored.
        owner.target.getModelElement().ensureHasStereotype(stereotypeName, owner.target.getModelRepository());
    }
}
