package app.text;

import app.project.Project;
import app.revision.RevisionService;
import app.revision.RevisionServiceLocator;

/**
 * The team-server revision of a project as a report shows it ("&[TeamworkProjectRevision]"):
 * "Rev. N" for the revision the project is at, empty where it is at none (no team server).
 */
public final class RevisionFormatter {

    private RevisionFormatter() {
    }

    public static String format(Project project) {
        RevisionService service = RevisionServiceLocator.getInstance().getService();
        int revision = service == null || project == null ? -1 : service.getCurrentRevision(project.getConfigHolder().getId());
        return revision < 0 ? "" : "Rev. " + revision;
    }
}
