package app.workitem.command;

import app.project.Project;
import app.storage.Database;
import app.storage.StoredItem;

/** Finds a user story of a project's user-story database by its key. */
public final class WorkItemLookup {

    private WorkItemLookup() {
    }

    /** The user story of the key as the database holds it now; null once it is gone. */
    public static StoredItem find(Project project, Database db, int key) {
        return StoredItem.find(db != null ? db : project.openProjectForEdit(), "VpId", Integer.valueOf(key));
    }
}
