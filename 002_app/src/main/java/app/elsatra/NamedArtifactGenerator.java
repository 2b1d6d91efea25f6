package app.elsatra;

import javax.swing.JComponent;

import app.archive.ArchiveSupport;
import app.archive.CopyContext;
import app.archive.EndpointPair;
import app.artifact.ProcessMappingBuilder;
import app.diagram.DiagramShape;
import app.workitem.transit.Questionnaire;
import app.workitem.transit.Revision;
import app.workitem.transit.TimerEventRef;

/**
 * Generates a named artifact diagram on the target, using a source
 * connector link matched by name. Creates the diagram through
 * FormArtifactAction and applies the roadmap mapping.
 */
class NamedArtifactGenerator extends FormArtifactAction
{
    /** The name of the artifact to find on the source revision. */
    private final String artifactName;

    /**
     * pathFormat goes to FormArtifactAction; artifactName is used only to find the source link.
     */
    public NamedArtifactGenerator(EndpointPair endpoints, String artifactName, String pathFormat) {
        super(endpoints, pathFormat);
        this.artifactName = artifactName;
    }

    @Override
    protected Boolean resolveDefault() {
        return Boolean.TRUE;
    }

    @Override
    protected void apply(JComponent viewComponent, Revision sourceRevision, Revision targetRevision, CopyContext copyContext) {
        TimerEventRef workItemRef = sourceRevision.getWorkItem();
        Questionnaire sourceLink = findSourceArtifact(sourceRevision);
        if (sourceLink != null) {
            // The diagram is refreshed before the roadmap mapping reads it.
            DiagramShape diagramShape = createFormArtifact(workItemRef, sourceLink, targetRevision);
            diagramShape.getPresentation().refresh(diagramShape);

            ProcessMappingBuilder.buildRoadmapMapping(sourceLink, diagramShape);
        }

        // Membership flags are set even when no source artifact matched.
        ArchiveSupport.setCollectionMember(targetRevision, workItemRef, true);
        ArchiveSupport.setSecondaryMember(targetRevision, workItemRef, false);
    }

    private Questionnaire findSourceArtifact(Revision revision) {
        return findConnectorLinkByName(revision, artifactName);
    }

}
