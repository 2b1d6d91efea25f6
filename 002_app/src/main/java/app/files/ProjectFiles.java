package app.files;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The files stored inside a project, by path; they are saved with the project and opened with it. */
public class ProjectFiles {
    private final Map<String, ProjectFile> files = new LinkedHashMap<>();

    public ProjectFile find(String path) {
        return files.get(path);
    }

    public ProjectFile getFile(String path) {
        return find(path);
    }

    /** A new, empty file at the path, replacing any file there. */
    public ProjectFile create(String path) {
        ProjectFile file = new ProjectFile(path);
        files.put(path, file);
        return file;
    }

    /** Takes the file at the path out of the project; no file there changes nothing. */
    public void removeFile(String path) {
        files.remove(path);
    }

    public List<ProjectFile> getFiles() {
        return new ArrayList<>(files.values());
    }
}
