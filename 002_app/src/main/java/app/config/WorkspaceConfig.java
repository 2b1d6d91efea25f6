package app.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import app.util.Logger2;
import app.workspace.Workspace;

/**
 * The settings kept with the workspace, in workspace.properties in its folder: the label filters
 * and the grid compartments stored per project, each an entry "project base name, tab, value"
 * under the keys labelFilter.1, labelFilter.2 ... and compartment.1, compartment.2 ...
 */
public final class WorkspaceConfig {

    public static final String FILE_NAME = "workspace.properties";

    private static final WorkspaceConfig INSTANCE = new WorkspaceConfig();

    /** The entries of one kind of setting. */
    public static final class SettingsList {
        private final String[] entries;

        SettingsList(String[] entries) {
            this.entries = entries;
        }

        public String[] getEntries() {
            return entries.clone();
        }
    }

    private WorkspaceConfig() {
    }

    public static WorkspaceConfig getInstance() {
        return INSTANCE;
    }

    public SettingsList getLabelFilterSettings() {
        return new SettingsList(read("labelFilter"));
    }

    public SettingsList getCompartmentSettings() {
        return new SettingsList(read("compartment"));
    }

    /** The entries under prefix.1, prefix.2 ... up to the first number missing. */
    private static String[] read(String prefix) {
        Properties properties = new Properties();
        File file = new File(Workspace.getInstance().getDirectory(), FILE_NAME);
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                properties.load(in);
            } catch (IOException e) {
                Logger2.error(e);
            }
        }
        List<String> entries = new ArrayList<String>();
        for (int i = 1; properties.containsKey(prefix + "." + i); i++) {
            entries.add(properties.getProperty(prefix + "." + i));
        }
        return entries.toArray(new String[0]);
    }
}
