package app.chooser;

import app.lifecycle.DisposeHandler;

/**
 * Performed when the application is disposed.
 *
 */
class DisposeListener2 implements DisposeHandler {

    final ProjectContext context;

    DisposeListener2(ProjectContext context) {
        super();

        // set context
        this.context = context;
    }

    /**
     * Project nodes are disposed first, then the context's shared resources are switched off.
     */
    public void disposed() {

        // dispose project nodes
        context.getProject().disposeNodes();

        // reset shared resources
        context.setSharedResources(false);
    }
}
