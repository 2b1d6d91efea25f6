package app.storage;

import app.project.Project;

/** Which projects can work with a team server: those the server knows by an id. */
public final class Record {

    private Record() {
    }

    public static boolean isSupported(Project project) {
        String id = project.getConfigHolder().getId();
        return id != null && !id.isEmpty();
    }
}
