package app.model.impl;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EnsureStereotypeNameListAction implements ActionListener {

    final StereotypeListContext owner;
    final String name;

    EnsureStereotypeNameListAction(StereotypeListContext owner, String name) {
        this.owner = owner;
        this.name = name;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        // The target and repository are taken from the list context's model at click time, not
        // when constructed.
        owner.model.getTargetElement().ensureHasStereotype(name, owner.model.getModelRepository());
    }
}
