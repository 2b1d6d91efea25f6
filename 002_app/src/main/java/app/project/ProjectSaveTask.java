package app.project;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Properties;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.files.ProjectFile;
import app.persist.FormatDetector;
import app.storage.HistoryEntry;
import app.storage.ModelContext;
import app.workitem.transit.ModelRepository;

/**
 * Writes a project file: a zip archive of the project's info, its model, the files stored in it
 * and its change history. It is written beside the target first and moved over it once complete,
 * so a failed save leaves the old file whole. Without zip compression the entries are stored as
 * they are.
 */
public class ProjectSaveTask implements SaveTask {
    private final Project project;
    private final boolean useZip;

    public ProjectSaveTask(Project project, boolean useZip) {
        this.project = project;
        this.useZip = useZip;
    }

    public boolean save(File file, ExportOptions options) throws IOException {
        File dir = file.getAbsoluteFile().getParentFile();
        File temp = File.createTempFile("save-", ".tmp", dir);
        try {
            try (OutputStream out = Files.newOutputStream(temp.toPath())) {
                write(out);
            }
            Files.move(temp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } finally {
            temp.delete();
        }
    }

    /** Writes the project archive to the stream. */
    public void write(OutputStream out) throws IOException {
        ZipOutputStream zip = new ZipOutputStream(out);
        zip.setLevel(useZip ? Deflater.DEFAULT_COMPRESSION : Deflater.NO_COMPRESSION);

        Properties info = new Properties();
        info.setProperty(FormatDetector.FORMAT_KEY, FormatDetector.CURRENT_FORMAT);
        if (project.getName2() != null) {
            info.setProperty("name", project.getName2());
        }
        if (project.getVersion() != null) {
            info.setProperty("version", project.getVersion());
        }
        info.setProperty(Project.UEXCELER_VERSION_KEY, String.valueOf(project.getUeXcelerVersion()));
        if (project.hasFileSupport()) {
            // the team server the project is checked out from, and its id and name there
            ProjectConfig link = project.getConfigHolder();
            info.setProperty("teamServer", link.getLocation());
            if (link.getId() != null) {
                info.setProperty("teamProjectId", link.getId());
            }
            if (link.getName() != null) {
                info.setProperty("teamProjectName", link.getName());
            }
        }
        zip.putNextEntry(new ZipEntry(FormatDetector.INFO_ENTRY));
        info.store(zip, null);
        zip.closeEntry();

        ModelRepository model = project.getProjectModel();
        if (model != null) {
            zip.putNextEntry(new ZipEntry(FormatDetector.MODEL_ENTRY));
            model.save(zip);
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry(FormatDetector.NICKNAMES_ENTRY));
            model.getNicknames().toProperties().store(zip, null);
            zip.closeEntry();
        }

        ModelContext data = project.getDbProject();
        if (data != null) {
            for (ProjectFile f : data.getProjectFiles().getFiles()) {
                zip.putNextEntry(new ZipEntry(FormatDetector.FILES_PREFIX + f.getPath()));
                zip.write(f.getData());
                zip.closeEntry();
            }
            HistoryEntry[] history = data.getHistory().getEntries();
            if (history.length > 0) {
                StringBuilder lines = new StringBuilder();
                for (HistoryEntry e : history) {
                    lines.append(e.getType()).append('\t').append(e.getChange()).append('\t').append(e.getPath()).append('\t')
                            .append(e.getParent() == null ? "" : e.getParent()).append('\n');
                }
                zip.putNextEntry(new ZipEntry(FormatDetector.HISTORY_ENTRY));
                zip.write(lines.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        zip.finish();
        zip.flush();
    }

    /** The saved project is unchanged from now on, and its listeners hear that it was saved. */
    public void afterSave(File file) {
        project.refreshViews(false, false);
        project.fireSaved();
    }
}
