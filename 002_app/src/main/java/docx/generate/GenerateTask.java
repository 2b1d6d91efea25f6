package docx.generate;

import java.io.File;

import javax.swing.JComponent;

import app.design.DesignContext;
import app.pdfinfo.PdfSource;
import app.project.Project;
import app.task.ProgressTask;
import app.workitem.transit.ArtifactDocument;

/**
 * Generates a deliverable's document (or a document from a template the user picked, for a
 * project): the template file's tags read, then filled from the project into the output file,
 * with a progress the user may cancel. A failure is kept for the caller (getException).
 */
public class GenerateTask extends ProgressTask implements ProgressMonitor {
    private final ArtifactDocument artifact;
    private final Project project;
    private final File source;
    private final File file;
    private final JComponent component;
    private volatile boolean cancelled;
    private volatile Exception exception;

    public GenerateTask(ArtifactDocument artifact, File source, File file, JComponent component) {
        this.artifact = artifact;
        this.project = artifact.getModelRepository() == null ? null : artifact.getModelRepository().getProject();
        this.source = source;
        this.file = file;
        this.component = component;
    }

    /** The generation of a document template the user picked, for the project. */
    public GenerateTask(Project project, File source, File file, JComponent component) {
        this.artifact = null;
        this.project = project;
        this.source = source;
        this.file = file;
        this.component = component;
    }

    @Override
    public void execute() {
        run();
    }

    /** Generates the document on this thread. */
    public void run() {
        begin();
        DocxGenerator generator = null;
        try {
            if (source == null || !source.isFile()) {
                throw new java.io.FileNotFoundException(String.valueOf(source));
            }
            DesignContext design = project == null ? DesignContext.create() : DesignContext.forProject(project);
            if (artifact != null) {
                generator = DocxGenerator.createFromTemplate(source, project, design, artifact, component);
            } else {
                generator = DocxGenerator.create(source, project, design, null, component);
            }
            generator.writeDocument(WordDocumentReader.readFields(new PdfSource(source, artifact != null), artifact != null), file, this);
        } catch (Exception e) {
            exception = e;
        } finally {
            if (generator != null) {
                generator.release();
            }
            end();
        }
    }

    @Override
    public void cancel() {
        cancelled = true;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    public Exception getException() {
        return exception;
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
    }

    @Override
    public void setMessage(String message) {
        super.setMessage(message);
    }

    @Override
    public void setMinimum(int minimum) {
        super.setMinimum(minimum);
    }

    @Override
    public void setMaximum(int maximum) {
        super.setMaximum(maximum);
    }

    @Override
    public void setValue(int value) {
        super.setValue(value);
    }
}
