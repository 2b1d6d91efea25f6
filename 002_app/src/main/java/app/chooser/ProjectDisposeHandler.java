package app.chooser;

import app.lifecycle.DisposeHandler;

/**
 * Performed when the application is disposed.
 *
 */
class ProjectDisposeHandler implements DisposeHandler {

    final ProjectContext context;

    ProjectDisposeHandler(ProjectContext context) {
        super();

        // set context
        this.context = context;
    }

    /**
     * The project is closed first (its model and database let go of), then the context's shared
     * resources are switched off.
     */
    public void disposed() {

        // close the project
        context.getProject().closeProject();

        // reset shared resources
        context.setSharedResources(false);
    }
}
