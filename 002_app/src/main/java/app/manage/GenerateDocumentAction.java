/*
 * The user picks a .docx template, starting in the workspace's templates folder, and then an
 * output file. The output is suggested under the workspace's output folder with the template's
 * name. Cancelling either chooser ends the action with nothing generated. A GenerateTask for the
 * project is then run through TaskRunner. Afterwards the user is told the output path or shown the
 * task's error.
 */
package app.manage;

import java.io.File;

import javax.swing.filechooser.FileFilter;
import javax.swing.JFileChooser;

import app.box.Dialogs;
import app.chooser.ProjectContext;
import app.chooser.ProjectContextAction;
import app.dim.FileChooser;
import app.i18n.Messages;
import app.util.FileFilters;
import app.worker.TaskRunner;
import docx.generate.GenerateTask;
import v.error.ErrorReporter;

/**
 * Generates a Word document from a document template the user picks (by default from the
 * workspace's templates folder, where Synchronization brings the team's doc templates): its
 * tags filled from the project in the project's variables, written to the file the user names.
 */
public abstract class GenerateDocumentAction extends ProjectContextAction {

    public GenerateDocumentAction(ProjectContext context) {
        super("Teamwork", 0, context);
    }

    @Override
    protected void perform() {
        File templates = new File(getContext().getWorkspace().getDirectory(), "templates");
        FileFilter[] docx = { FileFilters.docx() };
        File template = FileChooser.chooseOpenFile(getParentComponent(), templates.getPath(), JFileChooser.FILES_ONLY, docx);
        if (template == null) {
            return;
        }
        File output = FileChooser.chooseSaveFile(getParentComponent(),
                new File(getContext().getWorkspace().getOutputDirectory(), template.getName()).getPath(), JFileChooser.FILES_ONLY, docx, true);
        if (output == null) {
            return;
        }
        // The check ignores case: "report" becomes "report.docx", while "Report.DOCX" is kept as
        // typed.
        if (!output.getName().toLowerCase().endsWith(".docx")) {
            output = new File(output.getParentFile(), output.getName() + ".docx");
        }
        GenerateTask task = new GenerateTask(getContext().getProject(), template, output, getContext().getMainWindow().getRootPane());
        task.setTitle(Messages.get("Generate"));
        task.setMessage(Messages.get("Generating..."));
        TaskRunner.execute(getParentComponent(), task);
        // The outcome is read from the task once execute returns. No exception counts as success
        // and is reported with the absolute output path.
        if (task.getException() == null) {
            Dialogs.showMessage(getParentComponent(), Messages.format("Done. Generated to {0}.", new String[] { output.getAbsolutePath() }));
        } else {
            ErrorReporter.report(getParentComponent(), Messages.get("Generate"), Messages.get("Exception Found when generating output."), task.getException());
        }
    }
}
