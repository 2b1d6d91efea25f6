package app.merge;

/**
 * One entry of a project's logical view trash: the entry thrown away (child id) and the container
 * it was taken from (parent id, none for the root), written as "parentId/childId" or "childId".
 */
class ProjectModel {
    private final String parentId;
    private final String childId;

    private ProjectModel(String parentId, String childId) {
        this.parentId = parentId;
        this.childId = childId;
    }

    /** The entry of the line; a line without a child id is refused. */
    static ProjectModel parse(String line) {
        int slash = line.lastIndexOf('/');
        String parent = slash > 0 ? line.substring(0, slash).trim() : null;
        String child = line.substring(slash + 1).trim();
        if (child.isEmpty()) {
            throw new IllegalArgumentException("No logical view entry in \"" + line + "\"");
        }
        return new ProjectModel(parent, child);
    }

    String getParentId() {
        return parentId;
    }

    String getChildId() {
        return childId;
    }
}
