package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A file artifact of a work item revision, with the properties of AbstractTransitArtifact.
 */
public class ArtifactElementR extends AbstractTransitArtifact {

    public ArtifactElementR(ModelContext context) {
        super(context);
    }

    /** Copies the file details (path type, file name and path, title, figure) of one file artifact onto another. */
    public static void copyState(ArtifactElementR from, ArtifactElementR to) {
        to.setPathType(from.getPathType());
        to.setFileName(from.getFileName());
        to.setFilePath(from.getFilePath());
        to.setTitle(from.getTitle());
        to.setFigure(from.getFigure());
    }
}
