package app.model.impl;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EnsureStereotypeActionK2 implements ActionListener {

    final String stereotypeName;
    final StereotypeMenuOwnerK owner;

    EnsureStereotypeActionK2(StereotypeMenuOwnerK owner, String stereotypeName) {
        this.owner = owner;
        this.stereotypeName = stereotypeName;
    }

    /**
     * Element and repository both come from owner.target as read when the event fires, not at
     * construction.
     */
    public void actionPerformed(ActionEvent e) {
        owner.target.getModelElement().ensureHasStereotype(stereotypeName, owner.target.getModelRepository());
    }
}
