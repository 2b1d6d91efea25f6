package app.reference;

import java.io.File;

import app.project.Project;

/** Another project that links to a project and so keeps it open, with the file it was opened from. */
public class ModelReference {
    private final Project referrer;
    private File location;

    public ModelReference(Project referrer, File location) {
        this.referrer = referrer;
        this.location = location;
    }

    public File getLocation() {
        return location;
    }

    void setLocation(File location) {
        this.location = location;
    }
}
