package app.project;

import java.io.File;

import app.workspace.ProjectContainer;

/** A folder that holds project files and folders of them: the root of the projects browser. */
public class ProjectRoot implements ProjectContainer {
    private final File directory;

    public ProjectRoot(File directory) {
        this.directory = directory;
    }

    public File getDirectory() {
        return directory;
    }

    public boolean sameAs(ProjectContainer other) {
        return other instanceof ProjectRoot r && directory.getAbsoluteFile().equals(r.directory.getAbsoluteFile());
    }
}
