/*
 * Rebuilds the transition architectures detail diagram in a target revision from the diagram of
 * the transition view reached from the source revision. apply collects the AlvoTorElement values
 * placed on that diagram, pairs each with a state artifact that has a sub-diagram, copies the main
 * diagram under a found or new detail link, and then copies each paired sub-diagram onto the
 * matching copied element. DetailMappingListener fills elementMap during the main copy and the
 * sub-diagram pass reads it afterwards, so the two copies must run in that order; subs caches
 * resolved diagrams for the whole call.
 */
package app.elsatra;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JComponent;

import app.archive.ArchiveSupport;
import app.archive.CopyContext;
import app.archive.ElementRelations;
import app.archive.EndpointPair;
import app.archive.ModelLookup;
import app.archive.ParamRef;
import app.diagram.ChildElement;
import app.diagram.Diagram;
import app.diagram.DiagramElement;
import app.diagram.DiagramHolder;
import app.workitem.transit.AlvoTorElement;
import app.workitem.transit.ArchitectureElement;
import app.workitem.transit.ChildItem;
import app.workitem.transit.DiagramNode;
import app.workitem.transit.DiagramNodeLink;
import app.workitem.transit.EAWorkItemFormArtifactValueModel;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.Questionnaire;
import app.workitem.transit.Revision;
import app.workitem.transit.TimerEventRef;
import app.workitem.transit.TransitNodeLink;

final class TransitionDetailSync extends ModelLookup {
    TransitionDetailSync(EndpointPair model) {
        super(model);
    }

    @Override
    protected Boolean resolveDefault() {
        return Boolean.TRUE;
    }

    @Override
    protected void apply(JComponent jc, Revision rthis, Revision revision, CopyContext cpy) {
        TimerEventRef workItem = rthis.getWorkItem();
        HashMap subs = new HashMap();
        // op is the "Transition Architectures" link in the working revision of a work item reached
        // through the process of rthis; if any step yields null, apply changes nothing.
        DiagramNodeLink op = this.resolveTransitionView(rthis);

        if (op != null) {
            String id = op.getDiagramId();

            if (id != null && id.length() > 0) {
                DiagramHolder dgh = op.getModelRepository().getProject().getDiagramHolder();
                DiagramElement diagram = (DiagramElement) dgh.findDiagram(id);

                if (diagram != null) {
                    ArrayList elems = new ArrayList();
                    HashMap archArts = new HashMap();
                    ChildElement[] children = diagram.getChildElements();

                    if (children != null) {
                        for (ChildElement ce : children) {
                            // Only linked children count, and an element shown several times is
                            // kept once, in the order first seen.
                            if (ce.isLinked()) {
                                ModelElement2 elem = ce.getModelElement();
                                if (elem instanceof AlvoTorElement) {
                                    AlvoTorElement archElement = (AlvoTorElement) elem;

                                    if (!elems.contains(archElement)) {
                                        elems.add(archElement);
                                    }
                                }
                            }
                        }
                    }

                    // The state artifacts come from rthis and must have the owner item of op's
                    // work item owner among their source elements; one whose diagram cannot be
                    // resolved is skipped.
                    for (TransitNodeLink ida : this.findDiagramsForStates(op.getRevision().getWorkItem().getOwner().getOwnerItem(), rthis)) {
                        if (this.getSubDiagram(ida, subs) != null) {
                            AlvoTorElement archElement = null;

                            // Each artifact claims the first of its source elements that is on the
                            // diagram and not yet claimed, so each element gets at most one
                            // artifact. For artifacts A and B both sourced from X and Y, A takes X
                            // and B takes Y.
                            for (ModelElement2 me : ElementRelations.getSourceElements(ida)) {
                                if (elems.contains(me) && !archArts.containsKey(me)) {
                                    archElement = (AlvoTorElement) me;
                                    break;
                                }
                            }

                            if (archElement != null) {
                                archArts.put(archElement, ida);
                            }
                        }
                    }

                    // When the target revision has no "Transition Architectures" node, nothing in
                    // it changes, membership flags included.
                    DiagramNode transitionsNode = this.findTransitionsNode(revision);
                    if (transitionsNode != null) {
                        DiagramNodeLink detailLink = this.findOperationLink(revision, transitionsNode);
                        // An existing link for the node is reused; otherwise a new one is created,
                        // bound to the node and added to the target values.
                        if (detailLink == null) {
                            detailLink = (DiagramNodeLink) revision.createChild("EAWorkItemDiagramWithDetailArtifact", transitionsNode.getName());
                            detailLink.setRevision(revision);
                            detailLink.setDefinition(transitionsNode);
                            revision.getValues(true).addMetaModelElement(detailLink);
                        }

                        DiagramNode sourceDefinition = op.getDefinition();
                        HashMap elementMap = new HashMap();
                        // Copies the source diagram under detailLink with the node's template and
                        // type; the listener links each copy to the source definition and records
                        // AlvoTorElement pairs in elementMap.
                        Diagram detailDiagram = ArchitectureDiagramBuilder.copyDiagramWithListener(diagram, detailLink, transitionsNode.getDiagramTemplate(), transitionsNode.getDiagramType(), new DetailMappingListener(this, sourceDefinition, elementMap), cpy);
                        // The link and the copied diagram point at each other by id.
                        detailLink.setDiagramId(detailDiagram.getId());
                        detailDiagram.setDetailOwnerId(detailLink.getId());

                        // Walks the elements in diagram order; one without a claimed artifact or
                        // without an entry in elementMap gets no sub-diagram.
                        for (AlvoTorElement sourceElement : (ArrayList<AlvoTorElement>) elems) {
                            TransitNodeLink ida = (TransitNodeLink) archArts.get(sourceElement);
                            if (ida != null) {
                                Diagram sourceSubDiagram = this.getSubDiagram(ida, subs);
                                AlvoTorElement targetElement = (AlvoTorElement) elementMap.get(sourceElement);
                                if (targetElement != null) {
                                    // The sub-diagram copy keeps its source template and style,
                                    // has its owner id cleared and is attached to the copied
                                    // element.
                                    Diagram subDiagram = ArchitectureDiagramBuilder.copyDiagramWithListener(sourceSubDiagram, targetElement, sourceSubDiagram.getTemplate(), null, new SubDiagramListener(this, sourceDefinition), cpy);
                                    subDiagram.setStyle(sourceSubDiagram.getStyle());
                                    subDiagram.setOwnerId(null);
                                    targetElement.addSubDiagram(subDiagram);
                                }
                            }
                        }

                        ArchiveSupport.setCollectionMember(revision, workItem, true);
                        ArchiveSupport.setSecondaryMember(revision, workItem, false);
                    }
                }
            }
        }
    }

    /**
     * Returns the diagram named by the artifact's id and caches it in subs; a null result is not
     * cached, so a missing diagram is looked up again on the next call, and a null or empty id
     * gives null.
     */
    private Diagram getSubDiagram(TransitNodeLink diagram, HashMap<TransitNodeLink, Diagram> subs) {
        Diagram d = subs.get(diagram);

        if (d != null) {
            return d;
        } else {
            String id = diagram.getDiagramId();

            if (id != null && id.length() > 0) {
                DiagramHolder dgh = diagram.getModelRepository().getProject().getDiagramHolder();
                d = dgh.findDiagram(id);

                if (d != null) {
                    subs.put(diagram, d);
                }
            }

            return d;
        }
    }

    private DiagramNodeLink resolveTransitionView(Revision thisRev) {
        ArchitectureElement element = ArchiveSupport.getProcess(thisRev);

        if (element != null) {
            ChildItem item = ArchiveSupport.findChildElement(element, new ParamRef("VsU96FqGAqAKaicV-P06", "L1", "A4", "S1"));

            if (item != null) {
                TimerEventRef workItem = item.getWorkItem();
                if (workItem != null) {
                    Revision hist = workItem.getWorkingRevision();
                    if (hist != null) {
                        return this.findOperationLinkByName(hist, "Transition Architectures");
                    }
                }
            }
        }

        return null;
    }

    /**
     * Returns the artifacts in rev's "Architecture States" folder whose source elements include
     * element; the list is empty if the form, the folder or its collection is missing or empty.
     */
    private ArrayList<TransitNodeLink> findDiagramsForStates(ModelElement2 element, Revision rev) {
        ArrayList diags = new ArrayList();
        Questionnaire decl = this.findConnectorLinkByName(rev, "Architecture States");
        if (decl != null) {
            EAWorkItemFormArtifactValueModel folder = (EAWorkItemFormArtifactValueModel) decl.getChildByName("EAWorkItemFormArtifactArtifactValue", "Architecture States");
            if (folder != null) {
                ElementCollection coll = folder.getChildCollection(false);
                if (coll != null && !coll.isMetaModelElementEmpty()) {
                    for (ModelElement2 me : coll.toMetaModelElementArray()) {
                        if (me instanceof TransitNodeLink) {
                            TransitNodeLink ida = (TransitNodeLink) me;
                            if (ElementRelations.getSourceElements(ida).contains(element)) {
                                diags.add(ida);
                            }
                        }
                    }
                }
            }
        }

        return diags;
    }

    private DiagramNode findTransitionsNode(Revision revision) {
        return this.findOperation(revision, "Transition Architectures");
    }
}
