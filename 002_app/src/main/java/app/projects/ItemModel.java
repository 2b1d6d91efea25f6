/*
 * Plain bean holding the text and flags one tile or row of the projects browser displays; each
 * getter returns what its setter last stored.
 */
package app.projects;

/** What a tile or row of the projects browser shows: name, description and state. */
class ItemModel {
    private String name, description, branch;
    /**
     * upToDate starts true, so an item counts as current until set false; open starts false.
     */
    private boolean open, upToDate = true;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getBranch() { return branch; }
    public void setBranch(String branch) { this.branch = branch; }
    public boolean isOpen() { return open; }
    public void setOpen(boolean open) { this.open = open; }
    public boolean isUpToDate() { return upToDate; }
    public void setUpToDate(boolean upToDate) { this.upToDate = upToDate; }
}
