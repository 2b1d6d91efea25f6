package app.chooser;

import java.awt.Component;

import app.project.Project;
import app.service.ProjectService;
import app.viewer.ProjectViewer;
import app.viewer.ViewerData;

/**
 * Viewer with method to access owner.
 *
 */
class OwnedPanel extends ProjectViewer {

    final ProjectContext context;

    /**
     * getOwnerComponent reads context, which is set only after super(...) returns. It must not be
     * reached from the superclass constructor, or context would still be null.
     */
    OwnedPanel(ProjectContext context,
               Project project,
               ProjectService service,
               ViewerData data) {
        super(project,
                service,
                data);

        // set context
        this.context = context;
    }

    /**
     * Returns the main document window
     *
     * @return the window
     */
    @Override
    protected Component getOwnerComponent() {

        // delegate
        return context.getMainWindow();
    }

}
