package app.model.impl;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EnsureStereotypeActionK2 implements ActionListener {

    final String stereotypeName;
    final StereotypableModelElement owner;

    EnsureStereotypeActionK2(StereotypableModelElement owner, String stereotypeName) {
        this.owner = owner;
        this.stereotypeName = stereotypeName;
    }

    /**
     * Element and repository both come from the owner's element as read when the event fires, not at
     * construction.
     */
    public void actionPerformed(ActionEvent e) {
        owner.model.getStereotypeContainer().ensureHasStereotype(stereotypeName, owner.model.getModelRepository());
    }
}
