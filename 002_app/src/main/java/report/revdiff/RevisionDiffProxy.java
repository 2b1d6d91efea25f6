package report.revdiff;

import app.compare.ChangeResult;
import app.project.Project;
import app.settings.RevisionDiffSettings;

/**
 * The revision-diff report of a compare's result: the tree of changed elements and diagrams
 * within the settings' scope, for the project.
 */
public class RevisionDiffProxy {

    private final RevDiffCompareResult compareResult;

    public RevisionDiffProxy(RevisionDiffSettings settings, ChangeResult result, Project project) {
        this.compareResult = new RevDiffTreeBuilder(settings, result.compare(settings), project).getCompareResult();
    }

    public RevDiffCompareResult getCompareResult() {
        return compareResult;
    }
}
