/*
 * When the source revision has a connector link named "Stakeholders", this reuses or creates on
 * the target a diagram-with-detail link bound to the "Roles and Responsibilities" diagram node. It
 * records the source work item and artifact the link was copied from, refreshes the bound
 * diagram's presentation, and then builds a role mapping from the stakeholders artifact into the
 * link. The lookup helpers come from ModelLookup, configured by the endpoint pair given to the
 * constructor.
 */
package app.artifact;

import javax.swing.JComponent;

import app.archive.ArchiveSupport;
import app.archive.CopyContext;
import app.archive.ElementBinding;
import app.archive.EndpointPair;
import app.archive.ModelLookup;
import app.diagram.Diagram;
import app.workitem.transit.DiagramNode;
import app.workitem.transit.DiagramNodeLink;
import app.workitem.transit.Questionnaire;
import app.workitem.transit.Revision;
import app.workitem.transit.TimerEventRef;

/**
 * Generates a stakeholder-focused diagram by finding the stakeholders
 * artifact and related roles diagram, then builds a role mapping
 * between them.
 */
final class StakeholderDiagramGenerator extends ModelLookup {
    StakeholderDiagramGenerator(EndpointPair pair) {
        super(pair);
    }

    @Override
    protected Boolean resolveDefault() {
        return Boolean.TRUE;
    }

    @Override
    protected void apply(JComponent parent, Revision source, Revision target, CopyContext ctx) {
        TimerEventRef sourceRef = source.getWorkItem();
        Questionnaire sourceArtifact = findStakeholdersArtifact(source);
        if (sourceArtifact != null) {
            DiagramNode rolesDiagram = findRolesDiagram(target);
            DiagramNodeLink linkItem = findOperationLink(target, rolesDiagram);
            // A link already bound to the roles diagram is reused, so repeated runs add provenance
            // to the same link. A new link is named after the diagram node and added to the
            // target's values so later lookups find it.
            if (linkItem == null) {
                linkItem = (DiagramNodeLink) target.createChild("EAWorkItemDiagramWithDetailArtifact", rolesDiagram.getName());
                linkItem.setRevision(target);
                linkItem.setDefinition(rolesDiagram);
                target.getValues(true).addMetaModelElement(linkItem);
            }

            linkItem.getCopiedFromWorkItems(true).addRef(sourceRef);
            linkItem.getCopiedFromArtifacts(true).addMetaModelElement(sourceArtifact);
            ElementBinding linkBinding = linkItem.getTarget(false);
            // With no binding the refresh is skipped, but the role mapping is still built.
            if (linkBinding != null) {
                Diagram diagramShape = linkBinding.getElement();
                diagramShape.getPresentation().refresh(diagramShape);
            }

            ProcessMappingBuilder.buildRoleMapping(sourceArtifact, linkItem);
        }

        // These flags are set even when no stakeholders artifact was found.
        ArchiveSupport.setCollectionMember(target, sourceRef, true);
        ArchiveSupport.setSecondaryMember(target, sourceRef, false);
    }

    /** Finds the stakeholders connector link on the source revision. */
    private Questionnaire findStakeholdersArtifact(Revision rev) {
        return findConnectorLinkByName(rev, "Stakeholders");
    }

    /** Finds the "Roles and Responsibilities" diagram node on the target revision. */
    private DiagramNode findRolesDiagram(Revision rev) {
        return findOperation(rev, "Roles and Responsibilities");
    }
}
