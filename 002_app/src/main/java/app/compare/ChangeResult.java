package app.compare;

import app.settings.RevisionDiffSettings;
import app.workitem.transit.ModelRepository;

/**
 * What a revision compare found: the model of the older revision and of the newer one (either
 * null where there is none: both null for an empty result).
 */
public class ChangeResult {

    private final ModelRepository older;
    private final ModelRepository newer;

    public ChangeResult(ModelRepository older, ModelRepository newer) {
        this.older = older;
        this.newer = newer;
    }

    /** The two revisions compared within the settings' scope. */
    public CompareModel compare(RevisionDiffSettings settings) {
        return new CompareModel(older, newer, settings);
    }
}
