package app.remote;

import app.repository.ProjectEntry;

/** A project as the team-work repository keeps it: its entry, its latest revision, its name and its working file's path. */
public class ModelLocator {

    private final ProjectEntry entry;
    private final int latestRevision;
    private final String name;
    private final String filePath;

    public ModelLocator(ProjectEntry entry, int latestRevision, String name, String filePath) {
        this.entry = entry;
        this.latestRevision = latestRevision;
        this.name = name;
        this.filePath = filePath;
    }

    public ProjectEntry getEntry() {
        return entry;
    }

    public int getLatestRevision() {
        return latestRevision;
    }

    public String getName() {
        return name;
    }

    public String getFilePath() {
        return filePath;
    }
}
