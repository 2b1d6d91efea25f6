/*
 * Brings the "Architecture States" folder of a target revision in line with the AlvoTorElement
 * values on the source revision's transition architectures diagram. apply gathers those elements
 * with their positions, sorts them, keeps one existing state artifact per element, deletes the
 * rest and creates artifacts for the elements still lacking one. New artifacts take copies of the
 * element's own sub-diagrams, or an empty AlvoTor diagram when none is copied. It differs from
 * TransitionStatesSync in how the source diagram is found and in copying sub-diagrams.
 */
package app.elsatra;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import javax.swing.JComponent;

import app.archive.ArchiveSupport;
import app.archive.CopyContext;
import app.archive.ElementRelations;
import app.archive.EndpointPair;
import app.archive.ModelDeleter;
import app.archive.ModelLookup;
import app.diagram.ChildElement;
import app.diagram.Diagram;
import app.diagram.DiagramElement;
import app.diagram.DiagramHolder;
import app.workitem.transit.AlvoTorElement;
import app.workitem.transit.ChildItem;
import app.workitem.transit.DiagramNode;
import app.workitem.transit.DiagramNodeLink;
import app.workitem.transit.EAWorkItemFormArtifactValueModel;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.Questionnaire;
import app.workitem.transit.Revision;
import app.workitem.transit.TransitNodeLink;
import app.workitem.transit.TransitionTarget;

final class TransitionDiagramSync extends ModelLookup {
    TransitionDiagramSync(EndpointPair model) {
        super(model);
    }

    @Override
    protected Boolean resolveDefault() {
        return Boolean.TRUE;
    }

    @Override
    protected void apply(JComponent jc, Revision rthis, Revision revision, CopyContext cpy) {
        HashMap subs = new HashMap();
        ArrayList elems = new ArrayList();
        HashMap poses = new HashMap();
        // The source diagram is reached through the "Transition Architectures" node and its link
        // in rthis; if any step fails, elems stays empty and every existing artifact of the owner
        // is later deleted.
        DiagramNode op = this.findTransitionsRoot(rthis);

        if (op != null) {
            DiagramNodeLink link = this.findOperationLink(rthis, op);
            if (link != null) {
                String id = link.getDiagramId();
                if (id != null && id.length() > 0) {
                    DiagramHolder dgh = link.getModelRepository().getProject().getDiagramHolder();
                    DiagramElement diagram = (DiagramElement) dgh.findDiagram(id);
                    if (diagram != null) {
                        ChildElement[] children = diagram.getChildElements();
                        if (children != null) {
                            for (ChildElement ce : children) {
                                if (ce.isLinked()) {
                                    ModelElement2 elem = ce.getModelElement();
                                    if (elem instanceof AlvoTorElement) {
                                        AlvoTorElement ae = (AlvoTorElement) elem;
                                        if (!elems.contains(ae)) {
                                            elems.add(ae);
                                            // The point of each element's first linked occurrence
                                            // is kept for the sort.
                                            poses.put(ae, new Point(ce.getX(), ce.getY()));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Elements are sorted with NodePositionComparator over poses, and new artifacts are
        // created in that order.
        Collections.sort(elems, new NodePositionComparator(this, poses));
        // New diagrams are created in the target revision's project, not the source one.
        DiagramHolder dgh = revision.getModelRepository().getProject().getDiagramHolder();
        TransitionTarget tt = this.findStatesNode(revision);
        Questionnaire formArtifact = this.findConnectorLink(revision, tt);

        // The form artifact for the states node is reused, or created, bound to the node and added
        // to the target values.
        if (formArtifact == null) {
            formArtifact = (Questionnaire) revision.createChild("EAWorkItemFormArtifact", tt.getName());
            formArtifact.setRevision(revision);
            formArtifact.setDefinition(tt);
            revision.getValues(true).addMetaModelElement(formArtifact);
        }

        EAWorkItemFormArtifactValueModel statesFolder = this.getStatesFolder(formArtifact);
        ChildItem owner = rthis.getWorkItem().getDetailStep();
        HashMap diagrams = new HashMap();
        ArrayList del = new ArrayList();

        // Existing artifacts are those in the folder linked to the owner detail step. One is kept
        // only if its diagram resolves and one of its source elements is on the source diagram and
        // unclaimed; otherwise it is queued for deletion.
        for (TransitNodeLink diagram : this.findDiagramsFor(owner, statesFolder)) {
            if (this.getSubDiagram(diagram, subs) != null) {
                AlvoTorElement dstElem = null;

                for (ModelElement2 srcElem : ElementRelations.getSourceElements(diagram)) {
                    if (elems.contains(srcElem) && !diagrams.containsKey(srcElem)) {
                        dstElem = (AlvoTorElement) srcElem;
                        break;
                    }
                }

                if (dstElem != null) {
                    diagrams.put(dstElem, diagram);
                } else {
                    del.add(diagram);
                }
            } else {
                del.add(diagram);
            }
        }

        // Queued artifacts are deleted only after every artifact has been matched.
        for (TransitNodeLink diagram : (ArrayList<TransitNodeLink>) del) {
            ModelDeleter.deleteSilently(diagram);
        }

        for (AlvoTorElement elem : (ArrayList<AlvoTorElement>) elems) {
            if (!diagrams.containsKey(elem)) {
                TransitNodeLink diagram = (TransitNodeLink) statesFolder.createChild("EAWorkItemDiagramArtifact", elem.getName());
                diagram.setRevision(revision);
                statesFolder.getChildCollection(true).addMetaModelElement(diagram);
                ElementRelations.linkElements(owner, diagram);
                ElementRelations.linkElements(elem, diagram);
                diagrams.put(elem, diagram);
                Diagram de = null;

                Diagram[] srcSubs = elem.toSubDiagramArray();
                if (srcSubs != null) {
                    for (Diagram source : srcSubs) {
                        if (source instanceof DiagramElement) {
                            // Only DiagramElement sub-diagrams are copied, each with its own
                            // template and style and owned by the new artifact. When several are
                            // copied, all are added, but the artifact's diagram id ends on the
                            // last one.
                            de = ArchitectureDiagramBuilder.copyDiagramWithListener(source, diagram, source.getTemplate(), null, new ElementLinkListener(this), cpy);
                            de.setStyle(source.getStyle());
                            de.setOwnerId(diagram.getId());
                            diagram.setDiagramId(de.getId());
                            diagram.addSubDiagram(de);
                        }
                    }
                }

                // When no sub diagram was copied, a new empty AlvoTor diagram is created, so
                // each new artifact always gets a diagram.
                if (de == null) {
                    Diagram created = ArchiveSupport.createDiagram(dgh, "AlvoTorDiagram", elem.getName());
                    created.setOwnerId(diagram.getId());
                    diagram.setDiagramId(created.getId());
                    diagram.addSubDiagram(created);
                }
            }
        }

    }

    /**
     * Returns the diagram named by the artifact's id and caches it in subs; a null result is not
     * cached, and a null or empty id gives null.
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

    private DiagramNode findTransitionsRoot(Revision revision) {
        return this.findOperation(revision, "Transition Architectures");
    }

    private TransitionTarget findStatesNode(Revision revision) {
        return this.findConnector(revision, "Architecture States");
    }

    private EAWorkItemFormArtifactValueModel getStatesFolder(Questionnaire declMain) {
        return this.getOrCreateArtifactValue(declMain, "Architecture States");
    }

    /**
     * Returns the artifacts in folder whose source elements include element; empty when the
     * collection is missing or empty.
     */
    private ArrayList<TransitNodeLink> findDiagramsFor(ModelElement2 element, EAWorkItemFormArtifactValueModel folder) {
        ArrayList diags = new ArrayList();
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

        return diags;
    }
}
