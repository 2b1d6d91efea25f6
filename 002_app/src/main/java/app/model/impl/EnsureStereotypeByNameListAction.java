package app.model.impl;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EnsureStereotypeByNameListAction implements ActionListener {

    final StereotypeListContext owner;
    final String name;

    EnsureStereotypeByNameListAction(StereotypeListContext owner, String name) {
        this.owner = owner;
        this.name = name;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        // The target and repository come from the list context's model when the action fires, not
        // at construction.
        owner.model.getTargetElement().ensureHasStereotype(name, owner.model.getModelRepository());
    }
}
