/*
 * Replaces the diagram artifact in a target revision with one that points at the artifact found in
 * the transition view reached from the source revision. apply looks up a TransitNodeLink that has
 * a definition on each side, then deletes the target one and creates a new one at the same
 * position under the same definition, or only removes the target one when the source side has
 * none. In every case it ends by setting the source work item's two membership flags on the target
 * revision.
 */
package app.elsatra;

import javax.swing.JComponent;

import app.archive.ArchiveSupport;
import app.archive.CopyContext;
import app.archive.EndpointPair;
import app.archive.ModelDeleter;
import app.archive.ModelLookup;
import app.archive.ParamRef;
import app.workitem.transit.ChildItem;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.Revision;
import app.workitem.transit.TimerEventRef;
import app.workitem.transit.TransitNode;
import app.workitem.transit.TransitNodeLink;

final class SingleTransitionSync extends ModelLookup {
    SingleTransitionSync(EndpointPair model) {
        super(model);
    }

    @Override
    protected Boolean resolveDefault() {
        // Unlike the other syncs here, which return Boolean.TRUE, this one returns null.
        return null;
    }

    @Override
    protected void apply(JComponent jc, Revision rthis, Revision revision, CopyContext context) {
        TimerEventRef workItem = rthis.getWorkItem();
        // idaThis is read from the transition view's working revision, not from rthis itself,
        // while idaOther is read straight from the target revision.
        TransitNodeLink idaThis = findDiagramArtifact(resolveTransitionView(rthis));
        TransitNodeLink idaOther = findDiagramArtifactInBranch(revision);

        TransitNode node;
        Integer outIndex;
        if (idaThis != null) {
            node = null;
            // With no target artifact there is no position to keep, so outIndex stays null and
            // node is the first TransitNode among the target's definitions; if there is none,
            // nothing is created.
            if (idaOther == null) {
                outIndex = null;

                for (ModelElement2 elem: revision.getDefinitions(false).toMetaModelElementArray()) {
                    if (elem instanceof TransitNode) {
                        node = (TransitNode) elem;
                        break;
                    }
                }
            } else {
                // The index is taken before deleteSilently removes idaOther, so the new artifact
                // can be inserted where the old one stood.
                outIndex = revision.getValues(false).indexOfMetaModelElement(idaOther);
                node = idaOther.getDefinition();
                ModelDeleter.deleteSilently(idaOther);
            }

            if (node != null) {
                // The new artifact goes into the target values at outIndex, carries the source
                // work item, lists idaThis among its elements and takes node as both definition
                // reference and artifact.
                TransitNodeLink ida = (TransitNodeLink) revision.createChild("EAWorkItemDiagramArtifact", node.getName());
                ida.setRevision(revision);

                ArchiveSupport.insertMetaModelElement(revision.getValues(false), ida, outIndex);
                ida.getWorkItemRevision(true).setWorkItem(workItem);
                ida.getElements(true).addMetaModelElement(idaThis);
                ArchiveSupport.copyDefinitionReference(idaThis, null, ida, node, context);
                ida.setArtifact(node);
            }
        } else if (idaOther != null) {
            // With no source artifact, a leftover target artifact is only removed and nothing
            // replaces it.
            ModelDeleter.deleteSilently(idaOther);
        }

        ArchiveSupport.setCollectionMember(revision, workItem, true);
        ArchiveSupport.setSecondaryMember(revision, workItem, false);
    }

    private Revision resolveTransitionView(Revision thisRev) {
        TimerEventRef workItem = thisRev.getWorkItem();
        ChildItem owner = workItem.getDetailStep();
        // Walks from the work item's detail step to its process, then to the parameter given by
        // the fixed reference and path, and returns that parameter's working revision.
        return ModelLookup.findParameter(ModelDeleter.getProcess(owner), new ParamRef("PE", "L1", "E4", "S1"), "E4.S1.W1").getWorkingRevision();
    }

    /**
     * Returns the first TransitNodeLink in the values that has a definition, or null when the
     * values are missing, empty or hold none.
     */
    private TransitNodeLink findDiagramArtifact(Revision revision) {
        ElementCollection coll = revision.getValues(false);

        if (coll == null || coll.isMetaModelElementEmpty()) {
            return null;
        }

        ModelElement2[] elements = coll.toMetaModelElementArray();

        for (ModelElement2 elem: elements) {
            if (elem instanceof TransitNodeLink) {
                TransitNodeLink ida = (TransitNodeLink) elem;

                if (ida.getDefinition() != null) {
                    return ida;
                }
            }
        }

        return null;
    }

    /**
     * Runs the same search as findDiagramArtifact, here on the target revision.
     */
    private TransitNodeLink findDiagramArtifactInBranch(Revision revision) {
        ElementCollection coll = revision.getValues(false);

        if (coll == null || coll.isMetaModelElementEmpty()) {
            return null;
        }

        ModelElement2[] elements = coll.toMetaModelElementArray();

        for (ModelElement2 elem: elements) {
            if (elem instanceof TransitNodeLink) {
                TransitNodeLink ida = (TransitNodeLink) elem;

                if (ida.getDefinition() != null) {
                    return ida;
                }
            }
        }

        return null;
    }
}
