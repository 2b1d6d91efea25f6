package app.elsatra;

import javax.swing.JComponent;

import app.archive.ArchiveSupport;
import app.archive.CopyContext;
import app.archive.EndpointPair;
import app.archive.ModelLookup;
import app.artifact.ProcessMappingBuilder;
import app.workitem.transit.DiagramNode;
import app.workitem.transit.DiagramNodeLink;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.Questionnaire;
import app.workitem.transit.Revision;
import app.workitem.transit.TimerEventRef;

/**
 * Carries the "Work Package Details" form of this revision into the diagram-with-detail artifact
 * of the other revision (of its first such definition, the artifact created when missing): the
 * artifact records the form and its work item as copied from, and the form's leaf work packages
 * are mapped onto the artifact's elements.
 */
final class WorkPackageDetailsSync extends ModelLookup {
    WorkPackageDetailsSync(EndpointPair model) {
        super(model);
    }

    @Override
    protected Boolean resolveDefault() {
        return Boolean.TRUE;
    }

    @Override
    protected void apply(JComponent jc, Revision rthis, Revision revision, CopyContext context) {
        TimerEventRef workItem = rthis.getWorkItem();
        Questionnaire details = findConnectorLinkByName(rthis, "Work Package Details");
        DiagramNode node = findFirstDiagramDefinition(revision);
        if (details != null && node != null) {
            DiagramNodeLink link = findOperationLink(revision, node);
            if (link == null) {
                link = (DiagramNodeLink) revision.createChild("EAWorkItemDiagramWithDetailArtifact", node.getName());
                link.setRevision(revision);
                link.setDefinition(node);
                revision.getValues(true).addMetaModelElement(link);
            }
            link.getCopiedFromWorkItems(true).addRef(workItem);
            link.getCopiedFromArtifacts(true).addMetaModelElement(details);
            ProcessMappingBuilder.buildLeafTaskMapping(details, link);
        }
        ArchiveSupport.setCollectionMember(revision, workItem, true);
        ArchiveSupport.setSecondaryMember(revision, workItem, false);
    }

    private static DiagramNode findFirstDiagramDefinition(Revision revision) {
        ElementCollection definitions = revision.getDefinitions(false);
        if (definitions != null && !definitions.isMetaModelElementEmpty()) {
            for (ModelElement2 definition : definitions.toMetaModelElementArray()) {
                if (definition instanceof DiagramNode) {
                    return (DiagramNode) definition;
                }
            }
        }
        return null;
    }
}
