package app.model.impl;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EnsureStereotypeActionW2 implements ActionListener {
    final String stereotypeName;
    final StereotypeMenuOwnerW owner;

    EnsureStereotypeActionW2(StereotypeMenuOwnerW owner, String stereotypeName) {
        this.owner = owner;
        this.stereotypeName = stereotypeName;
    }

    public void actionPerformed(ActionEvent e) {
        // Element and repository both come from owner.target as read when the event fires, not at
        // construction.
        owner.target.getModelElement().ensureHasStereotype(stereotypeName, owner.target.getModelRepository());
    }
}
