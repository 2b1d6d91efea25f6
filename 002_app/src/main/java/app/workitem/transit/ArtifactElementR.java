package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A file artifact of a work item revision, with the properties of AbstractTransitArtifact.
 */
public class ArtifactElementR extends AbstractTransitArtifact {

    public ArtifactElementR(ModelContext context) {
        super(context);
    }
}
