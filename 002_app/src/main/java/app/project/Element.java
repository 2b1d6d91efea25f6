package app.project;

import java.util.UUID;

import app.files.ProjectFiles;

/** A snapshot of the project's files, known by a generated key and a name. */
public class Element {
    private final ProjectFiles files;
    private final String key = UUID.randomUUID().toString();
    private String name;

    public Element(ProjectFiles files) {
        this.files = files;
    }

    public ProjectFiles getFiles() {
        return files;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
