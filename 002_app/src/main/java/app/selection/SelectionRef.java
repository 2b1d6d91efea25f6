package app.selection;

/** What is selected in the projects service: a container, or nothing. */
public record SelectionRef(Object getTarget) {

    /** The selected object itself (a folder, a project file, a document). */
    public Object getSelectedObject() {
        return getTarget;
    }

    /** The team-work repository's folder the selection is in: the folder selected, or the folder of the file selected. */
    public app.repository.ProjectContainer getContainer() {
        if (getTarget instanceof app.projectfiles.ProjectItem item) {
            return item.getRoot();
        }
        return getTarget instanceof app.repository.ProjectContainer container ? container : null;
    }
}
