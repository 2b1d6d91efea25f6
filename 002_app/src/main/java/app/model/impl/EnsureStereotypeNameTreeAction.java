package app.model.impl;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EnsureStereotypeNameTreeAction implements ActionListener {

    final StereotypeTreeContext owner;
    final String name;

    EnsureStereotypeNameTreeAction(StereotypeTreeContext owner, String name) {
        this.owner = owner;
        this.name = name;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The target and repository are taken from the tree context's model at click time, not
        // when constructed.
        owner.model.getTargetElement().ensureHasStereotype(name, owner.model.getModelRepository());
    }
}
