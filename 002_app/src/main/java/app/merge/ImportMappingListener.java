package app.merge;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.loading.ProjectLookup;
import app.project.Project;

/** The projects the project merged into links to, by file, for the project file being imported. */
class ImportMappingListener implements ProjectLookup {
    private final ModelMerger merger;
    private final Map<File, Project> projects = new HashMap<>();

    ImportMappingListener(ModelMerger merger) {
        this.merger = merger;
    }

    public void register(File file, Project project) {
        if (file != null) {
            projects.put(file.getAbsoluteFile(), project);
        }
    }

    public Project find(File file) {
        return file == null ? null : projects.get(file.getAbsoluteFile());
    }
}
