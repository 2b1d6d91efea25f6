package app.model.impl;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EnsureStereotypeActionM1 implements ActionListener {

    final String stereotypeName;
    final StereotypeMenuOwnerM owner;

    EnsureStereotypeActionM1(StereotypeMenuOwnerM owner, String stereotypeName) {
        this.owner = owner;
        this.stereotypeName = stereotypeName;
    }

    public void actionPerformed(ActionEvent e) {
        // Element and repository both come from owner.target as read when the event fires, not at
        // construction.
        owner.target.getModelElement().ensureHasStereotype(stereotypeName, owner.target.getModelRepository());
    }
}
