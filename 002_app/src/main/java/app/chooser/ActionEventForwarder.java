/*
 * Passes each owner model-change notification straight to the diagram editor's handleOwnerEvent,
 * with no filtering of its own.
 */
package app.chooser;

import app.diagram.OwnerListener;
import app.view.Owner;

class ActionEventForwarder implements OwnerListener {

    final DiagramEditor owner;

    ActionEventForwarder(DiagramEditor owner) {
        this.owner = owner;
    }

    public void onModelChanged(Owner itemOwner) {
        owner.handleOwnerEvent(itemOwner);
    }
}
