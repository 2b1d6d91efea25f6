package app.persist;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import app.files.ProjectFile;
import app.loading.LoadException;
import app.project.Project;
import app.storage.ModelContext;
import app.upgrade.UpgradeLog;
import app.upgrade.UpgradeOptions;
import app.upgrade.VersionInfo;
import app.upgrade.steps.Upgrade;
import app.workitem.transit.ModelRepository;

/** Reads a recognised project archive into a project: its name and version, its model and its files. */
public class ProjectReader {
    private final Properties info;
    private final Map<String, byte[]> entries;

    ProjectReader(Properties info, Map<String, byte[]> entries) {
        this.info = info;
        this.entries = entries;
    }

    public VersionInfo getVersionInfo() {
        return new VersionInfo(info.getProperty(FormatDetector.FORMAT_KEY), null);
    }

    /**
     * Replaces the project's model, files, name, version and team-server link with the archive's; a
     * broken model stops it.
     */
    public void load(LoadRequest request) {
        Project project = request.getProject();
        ModelRepository model = new ModelRepository(project, false);
        ModelContext data = ModelContext.create(project.getProjectFile());
        byte[] modelData = entries.get(FormatDetector.MODEL_ENTRY);
        if (modelData != null) {
            try {
                data.setModelSets(ModelRepository.readSets(new ByteArrayInputStream(modelData)));
                // a file of an older format is brought to the current one before the model loads
                String format = info.getProperty(FormatDetector.FORMAT_KEY, "");
                if (format.compareTo(FormatDetector.CURRENT_FORMAT) < 0) {
                    Upgrade.upgradeAll(data, format, new UpgradeOptions(), new UpgradeLog());
                }
                model.load(data.getModelSets());
                byte[] nicknames = entries.get(FormatDetector.NICKNAMES_ENTRY);
                if (nicknames != null) {
                    Properties sets = new Properties();
                    sets.load(new ByteArrayInputStream(nicknames));
                    model.getNicknames().load(sets);
                }
            } catch (IOException | LoadException e) {
                throw new IllegalStateException("Cannot read the model: " + e.getMessage(), e);
            } catch (Exception e) {
                throw new IllegalStateException("Cannot upgrade the model: " + e.getMessage(), e);
            }
        }
        for (Map.Entry<String, byte[]> e : entries.entrySet()) {
            if (e.getKey().startsWith(FormatDetector.FILES_PREFIX)) {
                ProjectFile f = data.getProjectFiles().create(e.getKey().substring(FormatDetector.FILES_PREFIX.length()));
                f.setData(e.getValue());
            }
        }
        byte[] history = entries.get(FormatDetector.HISTORY_ENTRY);
        if (history != null) {
            for (String line : new String(history, java.nio.charset.StandardCharsets.UTF_8).split("\n")) {
                String[] f = line.split("\t", -1);
                if (f.length < 4 || f[0].isEmpty() || f[1].isEmpty()) {
                    continue;
                }
                data.getHistory().add(new app.storage.HistoryEntry(f[0].charAt(0), f[1].charAt(0), f[2], f[3].isEmpty() ? null : f[3]));
            }
        }
        project.setDbProject(data);
        project.setProjectModel(model);
        project.setName(info.getProperty("name"));
        project.setVersion(info.getProperty("version"));
        // a file that names no user-story version was written before there were others: the first (0)
        project.setUeXcelerVersion(Integer.parseInt(info.getProperty(Project.UEXCELER_VERSION_KEY, "0")));
        // a project checked out from a team server stays linked to it
        project.getConfigHolder().setLocation(info.getProperty("teamServer"));
        project.getConfigHolder().setId(info.getProperty("teamProjectId"));
        project.getConfigHolder().setName(info.getProperty("teamProjectName"));
    }
}
