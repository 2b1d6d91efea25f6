/*
 * Keeps the "Architecture States" folder of a target revision matched to the AlvoTorElement values
 * on the source revision's "Transition Architectures" diagram, one state artifact per element.
 * apply gathers the elements with their positions, sorts them with PositionComparator, keeps the
 * existing artifacts that can claim an element, deletes the others and creates the missing ones.
 * subs caches resolved diagrams during the call.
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
import app.workitem.transit.DiagramNodeLink;
import app.workitem.transit.EAWorkItemFormArtifactValueModel;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.Questionnaire;
import app.workitem.transit.Revision;
import app.workitem.transit.TransitNodeLink;
import app.workitem.transit.TransitionTarget;

final class TransitionStatesSync extends ModelLookup {
    TransitionStatesSync(EndpointPair model) {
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
        // op is looked up by name in rthis; when it, its diagram id or the diagram is missing,
        // elems stays empty, so every existing artifact of the owner is deleted and none is
        // created.
        DiagramNodeLink op = this.findTransitionsRoot(rthis);

        if (op != null) {
            String id = op.getDiagramId();

            if (id != null && id.length() > 0) {
                DiagramHolder dgh = op.getModelRepository().getProject().getDiagramHolder();
                DiagramElement diagram = (DiagramElement) dgh.findDiagram(id);

                if (diagram != null) {
                    ChildElement[] children = diagram.getChildElements();

                    if (children != null) {
                        for (ChildElement ce : children) {
                            if (ce.isLinked()) {
                                ModelElement2 elem = ce.getModelElement();
                                if (elem instanceof AlvoTorElement) {
                                    AlvoTorElement ae = (AlvoTorElement) elem;

                                    // An element shown several times keeps only the point of its
                                    // first linked occurrence.
                                    if (!elems.contains(ae)) {
                                        elems.add(ae);
                                        poses.put(ae, new Point(ce.getX(), ce.getY()));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Every element in elems has a point in poses, as PositionComparator needs.
        Collections.sort(elems, new PositionComparator(this, poses));
        // New diagrams are created in the target revision's project.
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
        // owner is the detail step of rthis's work item; only artifacts sourced from it are
        // matched here.
        ChildItem owner = rthis.getWorkItem().getDetailStep();
        HashMap diagrams = new HashMap();
        ArrayList del = new ArrayList();

        // Each artifact claims its first source element that is on the diagram and still
        // unclaimed. For artifacts P and Q both sourced only from element E, P claims E and Q is
        // queued for deletion, as is any artifact whose diagram does not resolve.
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

        // Missing artifacts are created in sorted element order. Each is linked to both the owner
        // and the element and gets a new empty AlvoTor diagram that it owns.
        for (AlvoTorElement elem : (ArrayList<AlvoTorElement>) elems) {
            if (!diagrams.containsKey(elem)) {
                TransitNodeLink diagram = (TransitNodeLink) statesFolder.createChild("EAWorkItemDiagramArtifact", elem.getName());
                diagram.setRevision(revision);
                statesFolder.getChildCollection(true).addMetaModelElement(diagram);
                ElementRelations.linkElements(owner, diagram);
                ElementRelations.linkElements(elem, diagram);
                diagrams.put(elem, diagram);
                Diagram d = ArchiveSupport.createDiagram(dgh, "AlvoTorDiagram", elem.getName());
                d.setOwnerId(diagram.getId());
                diagram.setDiagramId(d.getId());
                diagram.addSubDiagram(d);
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

    private DiagramNodeLink findTransitionsRoot(Revision revision) {
        return this.findOperationLinkByName(revision, "Transition Architectures");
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
