package app.reference;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.project.Project;

/**
 * The projects that link to one project. While any does, the project stays open; a replacement
 * named for it takes its place for them.
 */
public class ModelReferences {
    private final Project project;
    private final List<ModelReference> references = new ArrayList<>();
    private Project replacement;

    public ModelReferences(Project project) {
        this.project = project;
    }

    public void add(ModelReference reference) {
        references.add(reference);
    }

    public ModelReference[] getReferences() {
        return references.toArray(new ModelReference[0]);
    }

    public Project getReplacement() {
        return replacement;
    }

    public void setReplacement(Project replacement) {
        this.replacement = replacement;
    }

    /** The project moved from oldFile to newFile; the referrers find it there. */
    public void updateLocation(File oldFile, File newFile) {
        for (ModelReference ref : references) {
            if (oldFile == null || oldFile.equals(ref.getLocation())) {
                ref.setLocation(newFile);
            }
        }
    }

    public Project getProject() {
        return project;
    }
}
