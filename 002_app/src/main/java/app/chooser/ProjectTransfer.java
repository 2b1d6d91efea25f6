package app.chooser;

import java.io.File;

import app.requests.TransferRequest;

/**
 * The workbench's import and export of projects: an export writes a copy of the open project to
 * the file (the project keeps its own), an import copies the project file into the workspace.
 */
class ProjectTransfer {

    private final ProjectContext context;

    ProjectTransfer(ProjectContext context) {
        this.context = context;
    }

    void handle(TransferRequest request) {
        if (request.export) {
            request.done = context.getProject().saveProjectAs(new File(request.file));
        } else {
            context.getServer().importFile(context.getProject(), request.file, request.owner);
            request.done = new File(context.getWorkspace().getDirectory(), new File(request.file).getName()).isFile();
        }
    }
}
