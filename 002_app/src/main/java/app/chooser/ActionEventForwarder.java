package app.chooser;

import app.shape.Owner;
import app.shape.OwnerListener;

/**
 * Passes owner events to the diagram editor unchanged.
 */
class ActionEventForwarder implements OwnerListener {

    final DiagramEditor owner;

    ActionEventForwarder(DiagramEditor owner) {
        this.owner = owner;
    }

    public void onEvent(Owner itemOwner) {
        owner.handleOwnerEvent(itemOwner);
    }
}
