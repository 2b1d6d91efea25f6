/*
 * Looks up an operation link on the source revision by the given artifact name and resolves its
 * diagram id in the project's diagram set. When a diagram is found, FormArtifactAction creates the
 * form artifact on the target, its presentation is refreshed, and a plateau mapping is built from
 * the source diagram into it. The source work item is registered on the target in every case.
 */
package app.elsatra;

import javax.swing.JComponent;

import app.archive.ArchiveSupport;
import app.archive.CopyContext;
import app.archive.EndpointPair;
import app.artifact.ProcessMappingBuilder;
import app.diagram.DiagramElement;
import app.diagram.DiagramShape;
import app.workitem.transit.DiagramNodeLink;
import app.workitem.transit.Revision;
import app.workitem.transit.TimerEventRef;

/**
 * Generates a named diagram on the target by matching
 * the source operation link by name. Creates the diagram through
 * FormArtifactAction and builds the plateau mapping.
 */
class NamedDiagramGenerator extends FormArtifactAction
{
    /** The operation name, used to match the source operation link. */
    private final String artifactName;

    /**
     * operationName goes to FormArtifactAction as its second argument, while artifactName is kept
     * here for the source lookup.
     */
    public NamedDiagramGenerator(EndpointPair endpoints, String artifactName, String operationName) {
        super(endpoints, operationName);
        this.artifactName = artifactName;
    }

    @Override
    protected Boolean resolveDefault() {
        return Boolean.TRUE;
    }

    @Override
    protected void apply(JComponent viewComponent, Revision sourceRevision, Revision targetRevision, CopyContext copyContext) {
        TimerEventRef workItemRef = sourceRevision.getWorkItem();
        DiagramNodeLink sourceLink = findSourceLink(sourceRevision);
        if (sourceLink != null) {
            String sourceRefId = sourceLink.getDiagramId();
            // Without a non-empty id that resolves to a diagram, no artifact is created.
            if (sourceRefId != null && sourceRefId.length() > 0) {
                DiagramElement sourceDiagram = (DiagramElement) sourceLink.getModelRepository().getProject().getDiagramSet().findDiagram(sourceRefId);
                if (sourceDiagram != null) {
                    DiagramShape diagramShape = createFormArtifact(workItemRef, sourceLink, targetRevision);
                    diagramShape.getPresentation().refresh(diagramShape);

                    ProcessMappingBuilder.buildPlateauMapping(sourceDiagram, diagramShape);
                }
            }
        }

        ArchiveSupport.setCollectionMember(targetRevision, workItemRef, true);
        ArchiveSupport.setSecondaryMember(targetRevision, workItemRef, false);
    }

    private DiagramNodeLink findSourceLink(Revision revision) {
        return findOperationLinkByName(revision, artifactName);
    }

}
