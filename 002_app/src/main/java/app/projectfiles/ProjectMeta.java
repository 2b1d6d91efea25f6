package app.projectfiles;

/**
 * What the team-work repository knows of a project file before it is fetched: its file id, its
 * name and the name of the document it holds.
 */
public class ProjectMeta {

    private final String fileId;

    private final String name;

    private final String documentName;

    public ProjectMeta(String fileId, String name, String documentName) {
        this.fileId = fileId;
        this.name = name;
        this.documentName = documentName;
    }

    public String getFileId() {
        return fileId;
    }

    public String getName() {
        return name;
    }

    public String getDocumentName() {
        return documentName;
    }
}
