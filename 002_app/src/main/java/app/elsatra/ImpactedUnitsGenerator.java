/*
 * When the source revision has an operation link named "Impacted Organization Units" whose diagram
 * id resolves in the project's diagram set, this reuses or creates on the target a form link bound
 * to the "Description of Impacts" connector. It records the source work item and link the form was
 * copied from, and builds an element form mapping from the resolved diagram into the form. The
 * source work item is then registered on the target, whatever the lookups found.
 */
package app.elsatra;

import javax.swing.JComponent;

import app.archive.ArchiveSupport;
import app.archive.CopyContext;
import app.archive.EndpointPair;
import app.archive.ModelLookup;
import app.artifact.ProcessMappingBuilder;
import app.diagram.DiagramElement;
import app.workitem.transit.DiagramNodeLink;
import app.workitem.transit.Questionnaire;
import app.workitem.transit.Revision;
import app.workitem.transit.TimerEventRef;
import app.workitem.transit.TransitionTarget;

/**
 * Generates an impacted units form from the source operation link and
 * the description of impacts connector. Extracts the referenced element
 * from the project diagram set and delegates to the process mapping builder.
 */
final class ImpactedUnitsGenerator extends ModelLookup {
    ImpactedUnitsGenerator(EndpointPair endpointPair) {
        super(endpointPair);
    }

    @Override
    protected Boolean resolveDefault() {
        return Boolean.TRUE;
    }

    @Override
    protected void apply(JComponent viewComponent, Revision sourceRevision, Revision targetRevision, CopyContext copyContext) {
        TimerEventRef workItemRef = sourceRevision.getWorkItem();
        DiagramNodeLink operationLinkRef = findImpactedUnits(sourceRevision);
        if (operationLinkRef != null) {
            String refId = operationLinkRef.getDiagramId();
            // A null or empty diagram id, or an id with no diagram in the set, skips the form
            // entirely.
            if (refId != null && refId.length() > 0) {
                DiagramElement orgElement = (DiagramElement) operationLinkRef.getModelRepository().getProject().getDiagramSet().findDiagram(refId);
                if (orgElement != null) {
                    TransitionTarget connectorRef = findImpactDescription(targetRevision);
                    Questionnaire sourceLink = findConnectorLink(targetRevision, connectorRef);
                    // An existing form bound to the connector is reused; a new one is named after
                    // the connector and added to the target's values.
                    if (sourceLink == null) {
                        sourceLink = (Questionnaire)targetRevision.createChild("EAWorkItemFormArtifact", connectorRef.getName());
                        sourceLink.setRevision(targetRevision);
                        sourceLink.setArtifact(connectorRef);
                        targetRevision.getValues(true).addMetaModelElement(sourceLink);
                    }
                    
                    sourceLink.getCopiedFromWorkItems(true).addRef(workItemRef);
                    sourceLink.getCopiedFromArtifacts(true).addMetaModelElement(operationLinkRef);
            
                    // The mapping reads from the diagram the source link points to, not from the
                    // link itself.
                    ProcessMappingBuilder.buildElementFormMapping(orgElement, sourceLink);
                }
            }
        }

        ArchiveSupport.setCollectionMember(targetRevision, workItemRef, true);
        ArchiveSupport.setSecondaryMember(targetRevision, workItemRef, false);
    }

    private DiagramNodeLink findImpactedUnits(Revision rev) {
        return findOperationLinkByName(rev, "Impacted Organization Units");
    }

    private TransitionTarget findImpactDescription(Revision rev) {
        return findConnector(rev, "Description of Impacts");
    }
}
