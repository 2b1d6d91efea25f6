package app.chooser;

import java.awt.Component;

import app.project.Project;

/** A command of the workbench's menus on the open project, its dialogs over the main window. */
abstract class ProjectAction extends ComponentAction {

    private final EditorRuntime runtime;

    ProjectAction(EditorRuntime runtime) {
        this.runtime = runtime;
    }

    Component getParentComponent() {
        return runtime.getParentComponent();
    }

    Project getProject() {
        return runtime.manager.getProject();
    }
}
