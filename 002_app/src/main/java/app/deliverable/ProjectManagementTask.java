/*
 * Background task for the bundled project-management process. It imports proc2.dat as a
 * non-template without copying project files, converts the first process with
 * ProjectProcessConverter, and copies shape images into the project. It then returns that process
 * as the dialog's model.
 */
package app.deliverable;

import java.awt.Component;
import java.io.File;

import app.archive.ModelDeleter;
import app.artifact.ProjectProcessConverter;
import app.project.Project;
import app.workitem.transit.ArchitectureElement;
import app.workitem.transit.ModelElement2;
import v.importer.ImportOptions;

final class ProjectManagementTask extends ModelBackedDialog {
    final Project project;
    final ImportOptions context;
    final Component parent;


    ProjectManagementTask(String title, String message, Project project, ImportOptions context, Component parent) {
        super(title, message);
        this.project = project;
        this.context = context;
        this.parent = parent;
    }

    protected ArchitectureElement importPmProcess() {
        File file = ProcessLauncher.getResourceFile("proc2.dat");
        ArchitectureElement processRef = ProcessLauncher.doImport(file, false, false, project, context, parent).firstProject();

        ProjectProcessConverter.convertToProcess(processRef);

        ModelDeleter.copyShapeImages(project);
        return processRef;
    }

    @Override
    protected ModelElement2 createModel() {
        // createModel is the hook the dialog runs, and here it returns the converted process.
        return importPmProcess();
    }
}
