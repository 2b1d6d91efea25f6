package app.projectfiles;

import java.io.File;

import app.repository.ProjectContainer;

/**
 * A folder of the team-work repository, kept on this machine in a folder of the user's desk: the
 * project files of the folder are fetched into it.
 */
public class ProjectRoot implements ProjectContainer {

    private final String name;

    private final File directory;

    public ProjectRoot(String name, File directory) {
        this.name = name;
        this.directory = directory;
    }

    public String getName() {
        return name;
    }

    public File getDirectory() {
        return directory;
    }
}
