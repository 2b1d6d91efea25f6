package app.load;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import app.project.Project;
import app.storage.ProjectInfo;

/**
 * Fills a project's info from the "project.properties" file of its folder, where one is kept:
 * its id, name and read-only flag. A folder without that file leaves the info as it is.
 */
public class ProjectInfoLoader {
    public static final String FILE_NAME = "project.properties";

    public void load(Project project, ProjectInfo info, File directory, Object options) throws IOException {
        if (directory == null) {
            return;
        }
        File file = new File(directory, FILE_NAME);
        if (!file.isFile()) {
            return;
        }
        Properties props = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            props.load(in);
        }
        info.setId(props.getProperty("id", info.getId()));
        info.setName(props.getProperty("name", info.getName()));
        info.setReadOnly(Boolean.parseBoolean(props.getProperty("readOnly", String.valueOf(info.isReadOnly()))));
    }
}
