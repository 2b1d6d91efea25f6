package app.model.impl;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EnsureStereotypeByNameTreeAction implements ActionListener {

    final StereotypeTreeContext owner;
    final String name;

    EnsureStereotypeByNameTreeAction(StereotypeTreeContext owner, String name) {
        this.owner = owner;
        this.name = name;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The target and repository come from the tree context's model when the action fires, not
        // at construction.
        owner.model.getTargetElement().ensureHasStereotype(name, owner.model.getModelRepository());
    }
}
