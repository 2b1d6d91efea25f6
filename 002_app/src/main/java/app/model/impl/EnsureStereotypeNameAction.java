/*
 * When fired, asks the owner's stereotype container to ensure a stereotype with the stored name,
 * passing the owner's model repository.
 */
package app.model.impl;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Add a stereotype based on the provided name.
 */
class EnsureStereotypeNameAction implements ActionListener {

    final StereotypableModelElement owner;
    final String name;

    EnsureStereotypeNameAction(StereotypableModelElement owner, String name) {
        this.owner = owner;
        this.name = name;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        // Both the container and the repository are read from owner.model when the action fires.
        owner.model.getStereotypeContainer().ensureHasStereotype(name, owner.model.getModelRepository());
    }
}
