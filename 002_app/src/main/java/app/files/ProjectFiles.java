package app.files;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.LinkedHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The files stored inside a project, by path; they are saved with the project and opened with it. */
public class ProjectFiles {
    private final Map<String, ProjectFile> files = new LinkedHashMap<>();
    /** The files that text of the project refers to (the images of its HTML text). */
    private final Set<String> required = new LinkedHashSet<>();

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

    public void markRequired(String path) {
        required.add(path);
    }

    /** Copies the file at the path of the source into the target under the new path. */
    public static void copyFile(ProjectFiles source, String path, ProjectFiles target, String newPath) throws IOException {
        ProjectFile file = source.find(path);
        if (file == null) {
            throw new FileNotFoundException(path);
        }
        target.create(newPath).setData(file.getData().clone());
    }

    public List<ProjectFile> getFiles() {
        return new ArrayList<>(files.values());
    }

    /** The paths of the files, in the order they were stored. */
    public Iterator<String> fileNames() {
        return new ArrayList<>(files.keySet()).iterator();
    }

    /** The files whose path starts with the folder ("images/"). */
    public ProjectFile[] listFiles(String folder) {
        List<ProjectFile> found = new ArrayList<>();
        for (ProjectFile file : files.values()) {
            if (file.getPath().startsWith(folder)) {
                found.add(file);
            }
        }
        return found.toArray(new ProjectFile[0]);
    }
}
