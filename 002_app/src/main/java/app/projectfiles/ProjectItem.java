package app.projectfiles;

import java.io.File;

import app.repository.ProjectEntry;
import app.repository.ProjectNode;

/**
 * A project file of a folder of the team-work repository: its local copy is the file named after
 * its file id in the folder's desk directory. The repository gives it its object id when it is
 * first uploaded; until then the file id stands for it.
 */
public class ProjectItem extends ProjectEntry implements ProjectNode {

    private final ProjectRoot root;

    private final ProjectMeta meta;

    public ProjectItem(ProjectRoot root, ProjectMeta meta) {
        super(meta.getFileId(), meta.getDocumentName());
        this.root = root;
        this.meta = meta;
    }

    public ProjectRoot getRoot() {
        return root;
    }

    public String getName() {
        return meta.getName();
    }

    public String getLocalPath() {
        return new File(root.getDirectory(), getFileId() + ".vpp").getPath();
    }
}
