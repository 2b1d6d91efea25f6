package app.model.impl;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EnsureStereotypeByNameTableAction implements ActionListener {

    final StereotypeTableContext owner;
    final String name;

    EnsureStereotypeByNameTableAction(StereotypeTableContext owner, String name) {
        this.owner = owner;
        this.name = name;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        // The target and repository come from the table context's model when the action fires, not
        // at construction.
        owner.model.getTargetElement().ensureHasStereotype(name, owner.model.getModelRepository());
    }
}
