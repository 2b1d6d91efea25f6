/*
 * Deferred action whose perform step refreshes the host; when it runs is up to DeferredAction.
 */
package app.diagram.actions;

import app.services.DeferredAction;

class RefreshAction extends DeferredAction {
    final ModelElementMenuHost host;

    RefreshAction(ModelElementMenuHost host) {
        super();
        this.host = host;
    }

    protected void perform() {
        host.refresh();
    }
}
