package app.deliverable;

import java.awt.Component;
import java.io.File;

import app.archive.ModelDeleter;
import app.project.Project;
import app.elsatra.ElsatraConverter;
import app.workitem.transit.ArchitectureElement;
import app.workitem.transit.ModelElement2;
import v.importer.ImportOptions;

/**
 * Imports the bundled ELSATRA ADM archive as a non-template without copying project files. It then
 * converts the first process with ElsatraConverter and copies shape images.
 */
final class ElsatraAdmTask extends ModelBackedDialog {
    final Project project;
    final ImportOptions context;
    final Component parent;


    ElsatraAdmTask(String title, String message, Project project, ImportOptions context, Component parent) {
        super(title, message);
        this.project = project;
        this.context = context;
        this.parent = parent;
    }

    protected ArchitectureElement importElsatraProcess() {
        File file = ProcessLauncher.getResourceFile("proc1.dat");
        ArchitectureElement processRef = ProcessLauncher.doImport(file, false, false, project, context, parent).firstProject();

        // Converts whatever firstProject returned, before images are copied.
        ElsatraConverter.convertToAuthor(processRef);

        ModelDeleter.copyShapeImages(project);
        return processRef;
    }

    @Override
    protected ModelElement2 createModel() {
        return importElsatraProcess();
    }
}
