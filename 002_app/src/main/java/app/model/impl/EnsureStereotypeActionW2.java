package app.model.impl;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EnsureStereotypeActionW2 implements ActionListener {
    final String stereotypeName;
    final StereotypableModelElement owner;

    EnsureStereotypeActionW2(StereotypableModelElement owner, String stereotypeName) {
        this.owner = owner;
        this.stereotypeName = stereotypeName;
    }

    public void actionPerformed(ActionEvent e) {
        // Element and repository both come from the owner's element as read when the event fires, not at
        // construction.
        owner.model.getStereotypeContainer().ensureHasStereotype(stereotypeName, owner.model.getModelRepository());
    }
}
