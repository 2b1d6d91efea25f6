/*
 * Keeps the diagram list of a named form artifact on the target in step with the source revision.
 * Source values that are node links with no definition are matched to existing target links
 * through ElementRelations, unmatched ones get a new link, leftover target links are deleted, and
 * the list is reordered to the source order. A second pass then replaces or removes the referenced
 * diagrams, using a cache shared across both ends. Nothing happens, including the membership
 * flags, when the target has no form artifact of the given name.
 */
package app.elsatra;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JComponent;

import app.archive.ArchiveSupport;
import app.archive.CopyContext;
import app.archive.ElementRelations;
import app.archive.EndpointPair;
import app.archive.ModelDeleter;
import app.archive.ModelLookup;
import app.diagram.Diagram;
import app.workitem.transit.EAWorkItemFormArtifactValueModel;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelElementList;
import app.workitem.transit.Questionnaire;
import app.workitem.transit.Revision;
import app.workitem.transit.TimerEventRef;
import app.workitem.transit.TransitNode;
import app.workitem.transit.TransitNodeLink;

/**
 * Generates an artifact list on the target by matching the source's
 * diagram links to their related target links. Creates or updates the
 * form artifact value model with links to the target diagrams, and copies
 * each linked diagram using ArchitectureDiagramBuilder.
 */
class ArtifactListGenerator extends ModelLookup {
    /** The name of the form artifact to add diagram links to. */
    private final String artifactName;
    /** The name given to the artifact value child when it is created. */
    private final String childName;

    /**
     * artifactName selects the form artifact on the target; childName is used only when its value
     * child has to be created.
     */
    public ArtifactListGenerator(EndpointPair endpoints, String artifactName, String childName) {
        super(endpoints);
        this.artifactName = artifactName;
        this.childName = childName;
    }

    @Override
    protected Boolean resolveDefault() {
        return Boolean.TRUE;
    }

    @Override
    protected void apply(JComponent viewComponent, Revision sourceRevision, Revision targetRevision, CopyContext copyContext) {
        TimerEventRef workItemRef = sourceRevision.getWorkItem();
        ArrayList sourceLinks = collectDiagrams(sourceRevision);
        Questionnaire formLink = findFormArtifact(targetRevision);
        if (formLink != null) {
            EAWorkItemFormArtifactValueModel artifactValue = null;
            // If several value children qualify, the last one in collection order is used.
            ElementCollection collection = formLink.getOrCreateValues(false);
            if (collection != null && (!collection.isMetaModelElementEmpty())) {
                ModelElement2[] elements = collection.toMetaModelElementArray();

                for (ModelElement2 element : elements) {
                    if (element instanceof EAWorkItemFormArtifactValueModel) {
                        artifactValue = (EAWorkItemFormArtifactValueModel)element;
                    }
                }
            }

            if (artifactValue == null) {
                artifactValue = (EAWorkItemFormArtifactValueModel)formLink.createChild("EAWorkItemFormArtifactArtifactValue", childName);
                formLink.getOrCreateValues(true).addMetaModelElement(artifactValue);
            }

            ArrayList targetLinks = new ArrayList();

            collection = artifactValue.getChildCollection(false);
            if (collection != null && (!collection.isMetaModelElementEmpty())) {
                ModelElement2[] elements = collection.toMetaModelElementArray();

                for (ModelElement2 element : elements) {
                    if (element instanceof TransitNodeLink) {
                        targetLinks.add((TransitNodeLink)element);
                    }
                }
            }

            /*
             * Compare links to see which need to be added, removed and kept
             */
            HashMap targetToSource = new HashMap();
            // Starts as every existing target link; each one claimed by a source link is removed,
            // so whatever remains afterwards is stale.
            ArrayList removeLinks = new ArrayList(targetLinks);
            ElementCollection newTargetLinks = new ModelElementList();

            for (int i = 0; i < sourceLinks.size(); i++) {
                TransitNodeLink sourceLink = (TransitNodeLink)sourceLinks.get(i);
                TransitNodeLink targetLink = null;

                ArrayList candidates = ElementRelations.getTargetElements(sourceLink);
                for (Iterator it = candidates.iterator(); it.hasNext();) {
                    ModelElement2 candidate = (ModelElement2)it.next();
                    // remove succeeds only for a link not yet claimed, so each target link pairs
                    // with at most one source link and the first still-free candidate wins.
                    if (removeLinks.remove(candidate)) {
                        targetLink = (TransitNodeLink)candidate;
                        break;
                    }
                }

                if (targetLink == null) {
                    targetLink = (TransitNodeLink)artifactValue.createChild("EAWorkItemDiagramArtifact");
                    artifactValue.getChildCollection(true).addMetaModelElement(targetLink);
                }

                // Keyed by source link, giving the paired target link for the copy pass below.
                targetToSource.put(sourceLink, targetLink);
                newTargetLinks.addMetaModelElement(targetLink);
            }
            
            // Both the child order and the collection order follow the source order. For example,
            // with source links [A, B] and existing target links [x related to B, y], B claims x
            // and A gets a new link z. The order becomes [z, x] and y is deleted.
            artifactValue.reorderChildren(newTargetLinks);
            artifactValue.getChildCollection(true).reorderMetaModelElements(newTargetLinks);

            /*
             * Delete stale links
             */
            for (int i = 0; i < removeLinks.size(); i++) {
                TransitNodeLink link = (TransitNodeLink)removeLinks.get(i);
                ModelDeleter.deleteSilently(link);
            }

            HashMap diagramCache = new HashMap();
            /*
             * Copy diagrams
             */
            for (int i = 0; i < sourceLinks.size(); i++) {
                TransitNodeLink sourceLink = (TransitNodeLink)sourceLinks.get(i);
                TransitNodeLink targetLink = (TransitNodeLink)targetToSource.get(sourceLink);

                Diagram sourceDiagram = resolveElement(sourceLink, diagramCache);
                Diagram targetDiagram = resolveElement(targetLink, diagramCache);

                // Both diagrams exist: the target's is deleted and a fresh copy is made from the
                // source. Only the source's exists: it is copied. Only the target's exists: it is
                // deleted. Neither exists: nothing is done.
                if (sourceDiagram != null && targetDiagram != null) {
                    ModelDeleter.deleteSilently(targetDiagram);
                    ArchiveSupport.copyDefinitionReference(sourceLink, sourceLink, targetLink, null, copyContext);
                } else if (sourceDiagram != null && targetDiagram == null) {
                    ArchiveSupport.copyDefinitionReference(sourceLink, sourceLink, targetLink, null, copyContext);
                } else if (sourceDiagram == null && targetDiagram != null) {
                    ModelDeleter.deleteSilently(targetDiagram);
                }
            }

            // Registers the work item on the target only after the links and diagrams are in
            // place.
            ArchiveSupport.setCollectionMember(targetRevision, workItemRef, true);
            ArchiveSupport.setSecondaryMember(targetRevision, workItemRef, false);
        }
    }

    /**
     * Looks up the diagram a link points to by its diagram id in the project's diagram set. Only
     * found diagrams are cached, so a miss is looked up again on the next call; a null or empty id
     * yields null.
     */
    private Diagram resolveElement(TransitNodeLink link, HashMap<TransitNodeLink, Diagram> cache) {
        Diagram element = cache.get(link);
        if (element != null) {
            return element;
        }

        String sourceRefId = link.getDiagramId();
        if (sourceRefId != null && sourceRefId.length() > 0) {
            element = link.getModelRepository().getProject().getDiagramSet().findDiagram(sourceRefId);
            if (element != null) {
                cache.put(link, element);
            }
        }

        return element;
    }

    /**
     * Keeps only values that are node links without a definition, in collection order; an absent
     * or empty collection yields an empty list.
     */
    private ArrayList<TransitNodeLink> collectDiagrams(Revision sourceRevision) {
        ArrayList diagramLinks = new ArrayList();
        ElementCollection collection = sourceRevision.getValues(false);
        if (collection != null && (!collection.isMetaModelElementEmpty())) {
            ModelElement2[] elements = collection.toMetaModelElementArray();
            for (ModelElement2 element : elements) {
                if (element instanceof TransitNodeLink) {
                    TransitNodeLink link = (TransitNodeLink) element;
                    TransitNode sourceRef = link.getDefinition();
                    if (sourceRef == null) {
                        diagramLinks.add(link);
                    }
                }
            }
        }

        return diagramLinks;

    }

    private Questionnaire findFormArtifact(Revision rev) {
        return findConnectorLinkByName(rev, artifactName);
    }
}
