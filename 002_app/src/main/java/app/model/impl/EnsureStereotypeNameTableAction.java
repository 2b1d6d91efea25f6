package app.model.impl;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EnsureStereotypeNameTableAction implements ActionListener {

    final StereotypableModelElement owner;
    final String name;

    EnsureStereotypeNameTableAction(StereotypableModelElement owner, String name) {
        this.owner = owner;
        this.name = name;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        // The target and repository are taken from the owner's element at click time, not
        // when constructed.
        owner.model.getStereotypeContainer().ensureHasStereotype(name, owner.model.getModelRepository());
    }
}
