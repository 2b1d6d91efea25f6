package app.loading;

import java.io.File;

import app.project.Project;

/** The projects already open, by their files, that a project being loaded links to. */
public interface ProjectLookup {
    void register(File file, Project project);

    /** The open project of the file, or null. */
    Project find(File file);
}
