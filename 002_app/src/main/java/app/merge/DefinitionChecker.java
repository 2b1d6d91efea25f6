package app.merge;

import app.project.Project;
import app.workitem.transit.ModelElement2;

/**
 * Decides what a merge takes over from the merged project where the project already has the same
 * id: what the merged project holds unlocked (it may be changed there, so its state is the newer).
 */
class DefinitionChecker implements DuplicateFilter {
    private final Project source;
    private final ModelMerger merger;

    DefinitionChecker(Project source, ModelMerger merger) {
        this.source = source;
        this.merger = merger;
    }

    /** Whether the merged project's element of the id is taken over the project's own. */
    public boolean isIncluded(String id) {
        ModelElement2 element = source.getProjectModel().findById(id);
        return element != null && !element.isLocked();
    }

    /** Whether the merged project's definition of the id is taken over the project's own. */
    boolean shouldImport(String id) {
        return isIncluded(id);
    }
}
