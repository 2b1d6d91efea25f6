/*
 * An ItemModel that also carries the FolderNode its tile or row stands for.
 */
package app.projects;

import app.project.FolderNode;

/** A folder's tile or row. */
class FolderModel extends ItemModel {
    private FolderNode folder;

    public FolderNode getFolder() { return folder; }
    public void setFolder(FolderNode folder) { this.folder = folder; }
}
