package app.legend;

import java.io.File;

import app.repository.ProjectService;
import app.workspace.Workspace;

/** Where the reports of a team-work repository are written: a folder of the workspace per repository. */
public final class ReportLocator {

    private ReportLocator() {
    }

    public static String getReportPath(ProjectService client) {
        return new File(new File(Workspace.getInstance().getDirectory(), "reports"), client.getRepositoryName()).getPath();
    }
}
