package app.chooser;

import app.bridge.ChooserContext;
import app.project.Project;

/** The workbench as a diagram chooser's listener sees it: its open project. */
class ChooserContextAdapter implements ChooserContext {

    private final ProjectContext context;

    ChooserContextAdapter(ProjectContext context) {
        this.context = context;
    }

    public Project getProject() {
        return context.getProject();
    }
}
