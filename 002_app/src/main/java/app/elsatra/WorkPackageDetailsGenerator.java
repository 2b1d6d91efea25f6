/*
 * When the source revision has a connector link named "Work Package Details", this reuses or
 * creates on the target a diagram-with-detail link bound to the "Transition Architectures" diagram
 * node. It records the source work item and form the link was copied from, finds the link's
 * diagram element in the project, refreshes its presentation, and builds a work package mapping
 * from the form into that diagram. The source work item is registered on the target whether or not
 * the form was found.
 */
package app.elsatra;

import javax.swing.JComponent;

import app.archive.ArchiveSupport;
import app.archive.CopyContext;
import app.archive.EndpointPair;
import app.archive.ModelLookup;
import app.artifact.ProcessMappingBuilder;
import app.diagram.DiagramElement;
import app.workitem.transit.DiagramNode;
import app.workitem.transit.DiagramNodeLink;
import app.workitem.transit.Questionnaire;
import app.workitem.transit.Revision;
import app.workitem.transit.TimerEventRef;

/**
 * Generates work package details from a work item.
 * Finds the work package details questionnaire, locates the Transition Architectures
 * operation diagram, creates a detail artifact link, and builds
 * process mapping entries for the work packages.
 */
final class WorkPackageDetailsGenerator extends ModelLookup {
    WorkPackageDetailsGenerator(EndpointPair endpointPair) {
        super(endpointPair);
    }

    @Override
    protected Boolean resolveDefault() {
        return Boolean.TRUE;
    }

    @Override
    protected void apply(JComponent parentComponent, Revision sourceRev, Revision targetRev, CopyContext copyContext) {
        TimerEventRef sourceWorkItem = sourceRev.getWorkItem();
        Questionnaire sourceForm = findWorkPackageDetails(sourceRev);
        if (sourceForm != null) {
            DiagramNode packageDiag = findTransitionDiagram(targetRev);
            DiagramNodeLink formLink = findOperationLink(targetRev, packageDiag);
            // An existing link bound to the diagram node is reused; a new one is named after the
            // node and added to the target's values.
            if (formLink == null) {
                formLink = (DiagramNodeLink) targetRev.createChild("EAWorkItemDiagramWithDetailArtifact", packageDiag.getName());
                formLink.setRevision(targetRev);
                formLink.setDefinition(packageDiag);
                targetRev.getValues(true).addMetaModelElement(formLink);
            }

            formLink.getCopiedFromWorkItems(true).addRef(sourceWorkItem);
            formLink.getCopiedFromArtifacts(true).addMetaModelElement(sourceForm);
            // The diagram element is looked up after the link is bound and recorded, and the
            // mapping is built only once the element is refreshed.
            DiagramElement formDiagram = (DiagramElement) ArchiveSupport.findDiagramElement(targetRev.getWorkItem().getModelRepository().getProject(), formLink);
            formDiagram.getPresentation().refresh(formDiagram);

            ProcessMappingBuilder.buildWorkPackageMapping(sourceForm, formDiagram);
        }

        ArchiveSupport.setCollectionMember(targetRev, sourceWorkItem, true);
        ArchiveSupport.setSecondaryMember(targetRev, sourceWorkItem, false);
    }

    private Questionnaire findWorkPackageDetails(Revision rev) {
        return findConnectorLinkByName(rev, "Work Package Details");
    }

    private DiagramNode findTransitionDiagram(Revision rev) {
        return findOperation(rev, "Transition Architectures");
    }
}
