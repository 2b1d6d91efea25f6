package app.elsatra;

import javax.swing.JComponent;

import app.archive.ArchiveSupport;
import app.archive.CopyContext;
import app.archive.EndpointPair;
import app.archive.ModelLookup;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.Revision;
import app.workitem.transit.TimerEventRef;
import app.workitem.transit.TransitNode;
import app.workitem.transit.TransitNodeLink;

/**
 * Carries the work package diagrams of this revision into the other revision: each diagram
 * artifact whose definition the other revision also defines (by name) gets its diagram copied
 * into the other revision's artifact of that definition, which is created when missing. A target
 * artifact that already shows a diagram is left as it is.
 */
final class WorkPackageSync extends ModelLookup {
    WorkPackageSync(EndpointPair model) {
        super(model);
    }

    @Override
    protected Boolean resolveDefault() {
        return Boolean.TRUE;
    }

    @Override
    protected void apply(JComponent jc, Revision rthis, Revision revision, CopyContext context) {
        TimerEventRef workItem = rthis.getWorkItem();
        ElementCollection values = rthis.getValues(false);
        if (values != null && !values.isMetaModelElementEmpty()) {
            for (ModelElement2 value : values.toMetaModelElementArray()) {
                if (!(value instanceof TransitNodeLink)) {
                    continue;
                }
                TransitNodeLink sourceLink = (TransitNodeLink) value;
                if (sourceLink.getDefinition() == null || sourceLink.getDiagramId() == null) {
                    continue;
                }
                TransitNode node = findAttribute(revision, sourceLink.getDefinition().getName());
                if (node == null) {
                    continue;
                }
                TransitNodeLink targetLink = findAttributeLink(revision, node);
                if (targetLink == null) {
                    targetLink = (TransitNodeLink) revision.createChild("EAWorkItemDiagramArtifact", node.getName());
                    targetLink.setRevision(revision);
                    revision.getValues(true).addMetaModelElement(targetLink);
                } else if (targetLink.getDiagramId() != null && targetLink.getDiagramId().length() > 0) {
                    continue;
                }
                ArchiveSupport.copyDefinitionReference(sourceLink, null, targetLink, node, context);
                targetLink.getCopiedFromWorkItems(true).addRef(workItem);
                targetLink.getCopiedFromArtifacts(true).addMetaModelElement(sourceLink);
            }
        }
        ArchiveSupport.setCollectionMember(revision, workItem, true);
        ArchiveSupport.setSecondaryMember(revision, workItem, false);
    }
}
