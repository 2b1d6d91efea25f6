package app.model.impl;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EnsureStereotypeByNameListAction implements ActionListener {

    final StereotypableModelElement owner;
    final String name;

    EnsureStereotypeByNameListAction(StereotypableModelElement owner, String name) {
        this.owner = owner;
        this.name = name;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        // The target and repository come from the owner's element when the action fires, not
        // at construction.
        owner.model.getStereotypeContainer().ensureHasStereotype(name, owner.model.getModelRepository());
    }
}
