/*
 * Finds and creates the baggage structures stored in a model repository. Owner containers hold
 * owners, owners hold baggages, and rule elements link one owner to another. Every lookup goes
 * through findOwners, which scans all owner containers and keeps the owners whose diagram id,
 * artifact or diagram type matches a BaggageSource; the public methods build on that result.
 * getBaggages and getRelationships only read the repository, while getOrCreateOwner and the create
 * methods add elements to it. The class keeps no state of its own.
 */
package app.baggage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

import app.util.Logger2;
import app.workitem.transit.BaggageModel;
import app.workitem.transit.BaggageOwnerContainerElement;
import app.workitem.transit.BaggageOwnerElement;
import app.workitem.transit.BaggageRelationship;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.ModelRule;
import app.workitem.transit.SimpleRelationshipModel;

public class BaggageHelper {

    /**
     * Returns every BaggageOwnerContainer element in the repository, cast to the container type.
     * When the repository returns null the result is an empty array.
     */
    private static BaggageOwnerContainerElement[]
        getOwnerContainers(
            ModelRepository arepository) {
        Collection collec = new ArrayList();
        ModelElement2 ownercontainers[] = arepository
            .getElementsByType(
            "BaggageOwnerContainer");
        if (ownercontainers != null) {
            ModelElement2 aelement[] = ownercontainers;
            int i = 0;
            int j = aelement.length;
            while (i < j) {
                ModelElement2 container = aelement[i];
                collec.add((BaggageOwnerContainerElement) container);

                i++;
            }
        }
        return (BaggageOwnerContainerElement[]) collec.toArray(
            new BaggageOwnerContainerElement[
            collec.size()]
        );
    }

    /**
     * Collects the owners that match the source, in two passes over all containers. The first pass
     * compares by kind: a Diagram source on diagram id, an Artifact source on the artifact
     * definition, and a DiagramType source on the type name. The second pass runs only when
     * checkdiagramnames is set and only for Diagram or Artifact sources. It also adds owners whose
     * diagram type equals the source's name, so a diagram picks up the owners stored for its type
     * too.
     */
    private static BaggageOwnerElement[] findOwners(
            BaggageSource abaggagesource,
            boolean checkdiagramnames) {
        Collection collec = new ArrayList();
        BaggageOwnerContainerElement aboce[] = getOwnerContainers(
            abaggagesource.getModelRepository()
        );
        for (int i = 0; i < aboce.length; i++) {
            ModelElement2 oldOwners[] = aboce[i].toChildrenArray(
                "BaggageOwner");
            if (oldOwners != null) {
                ModelElement2 aelement1[] = oldOwners;
                int k = 0;
                int l = aelement1.length;
                while (k < l) {
                    ModelElement2 element = aelement1[k];
                    BaggageOwnerElement abe = (BaggageOwnerElement) element;

                    boolean flag = false;
                    switch (abaggagesource.getKind()) {
                        case Diagram:
                            // The source's value is on the left of equals, so an owner with no
                            // diagram id or artifact simply fails to match.
                            flag = abaggagesource
                                .getDiagram().getId()
                                .equals(abe.getDiagramId());
                            break;

                        case Artifact:
                            flag = abaggagesource.getArtifact()
                                .equals(abe.getEaArtifactDefinition());
                            break;

                        case DiagramType:
                            flag = abaggagesource.getName()
                                .equals(abe.getDiagramType());
                            break;

                        default:
                            Logger2.error("Unhandled BaggageOwnerIntf.OwnerType: " +
                                    abaggagesource.getKind()
                            );
                    }

                    if (flag) {
                        collec.add(abe);
                    }

                    k++;
                }
            }
        }

        if (checkdiagramnames) {
            switch (abaggagesource.getKind()) {
                case Diagram:
                case Artifact:
                    String nm = abaggagesource.getName();
                    // An Artifact source of an unrecognised class has a null name, so it gets no
                    // second-pass matches.
                    if (nm != null) {
                        BaggageOwnerContainerElement oldDmnCntr[]
                            = getOwnerContainers(
                               abaggagesource.getModelRepository());
                        for (int i = 0; i < oldDmnCntr.length; i++) {
                            ModelElement2 oldDmns[] = oldDmnCntr[i]
                                .toChildrenArray(
                                    "BaggageOwner");
                            if (oldDmns != null) {
                                ModelElement2 aelement3[]
                                    = oldDmns;
                                int j1 = 0;
                                int k1 = aelement3.length;
                                while (j1 < k1) {
                                    ModelElement2 element
                                        = aelement3[j1];
                                    BaggageOwnerElement oldDmn =
                                        (BaggageOwnerElement) element;
                                    if (nm.equals(oldDmn.getDiagramType())) {
                                        collec.add(
                                            oldDmn
                                        );
                                    }
                                    j1++;
                                }
                            }
                        }

                    }
                    break;
            }
        }
        return (BaggageOwnerElement[]) collec.toArray(
            new BaggageOwnerElement[collec.size()]);
    }

    /**
     * Gathers every Baggage child of every owner found for the source, including owners matched by
     * type name, in owner order. When no owner matches, the result is empty and nothing is
     * created.
     */
    public static BaggageModel[] getBaggages(BaggageSource abaggagesource) {
        Collection baggageCollec = new ArrayList();
        BaggageOwnerElement aboe[]
            = findOwners(abaggagesource, true);
        for (int i = 0; i < aboe.length; i++) {
            ModelElement2 oldBaggages[] = aboe[i]
                .toChildrenArray("Baggage");
            if (oldBaggages != null) {
                ModelElement2 aelement1[] = oldBaggages;
                int k = 0;
                int l = aelement1.length;
                while (k < l) {
                    ModelElement2 element = aelement1[k];
                    BaggageModel baggage = (BaggageModel)
                        element;
                    baggageCollec.add(baggage);

                    k++;
                }
            }
        }

        return (BaggageModel[]) baggageCollec.toArray(
            new BaggageModel[
            baggageCollec.size()]);
    }

    /**
     * Returns the first BaggageOwnerContainer in the repository, or creates one when there is
     * none. New owners are only ever added to that first container, although lookups read all
     * containers.
     */
    private static BaggageOwnerContainerElement findOwnerContainer(
            ModelRepository modelRep) {
        ModelElement2 ownercontainers[] =
            modelRep.getElementsByType("BaggageOwnerContainer");
        if (ownercontainers != null && ownercontainers.length != 0) {
            return (BaggageOwnerContainerElement)
                ownercontainers[0];
        }
        return (BaggageOwnerContainerElement) modelRep
            .createElement(
            "BaggageOwnerContainer");
    }

    /**
     * Lookup tries exact matches first, then owners whose type name equals the source's name. A
     * new owner is always kind 0 and carries the source's diagram type name, even for a Diagram or
     * Artifact source.
     */
    public static BaggageOwnerElement getOrCreateOwner(
            BaggageSource abaggagesource) {
        BaggageOwnerElement aboe[] = findOwners(
            abaggagesource, true);
        // Creation happens only when the lookup, type-name matches included, finds nothing. A
        // Diagram source with no owner of its own but an owner for its type reuses the type's
        // owner.
        if (aboe.length == 0) {
            BaggageOwnerContainerElement owner = findOwnerContainer(
                abaggagesource.getModelRepository());
            BaggageOwnerElement newOwner = (BaggageOwnerElement) owner
                .createChild("BaggageOwner");
            // BaggageSource's owner constructor maps kind 0 to DiagramType, so a source rebuilt
            // from this owner is a type source.
            newOwner.setOwnerKind(0);
            newOwner.setDiagramType(abaggagesource.getName());
            return newOwner;
        }
        return aboe[0];
    }

    /**
     * Adds a new Baggage child to the source's owner, creating the owner and its container first
     * when needed. Each call adds another baggage.
     */
    public static BaggageModel createBaggage(BaggageSource abaggagesource) {
        return (BaggageModel) getOrCreateOwner(abaggagesource)
            .createChild("Baggage");
    }

    /**
     * Returns the rules that link any owner of the first source to any owner of the second.
     * Example: the first source resolves to owner A and the second to owner B. B's incoming
     * relationships are r1 from A, a ModelRule, and r2 from another owner C. The result is just
     * r1.
     */
    public static ModelRule[] getRelationships(
            BaggageSource abaggagesource,
            BaggageSource abaggagesource1) {
        BaggageOwnerElement s0[]
            = findOwners(abaggagesource, true);
        BaggageOwnerElement s1[]
            = findOwners(
            abaggagesource1, true);
        Collection toReturn = new ArrayList();
        Collection beToL = new HashSet();
        BaggageOwnerElement fromOwners[] =
            s0;
        BaggageOwnerElement baggageowner[] =
            fromOwners;
        int i = 0;
        int j = baggageowner.length;
        while (i < j) {
            BaggageOwnerElement owner = fromOwners[i];
            beToL.add(owner);
            i++;
        }
        BaggageOwnerElement toOwners[] = s1;

        BaggageOwnerElement baggageowner1[] = toOwners;
        int k = 0;
        int l = baggageowner1.length;
        while (k < l) {
            BaggageOwnerElement owner = toOwners[k];
            SimpleRelationshipModel oldRels[] = owner.toToRelationshipArray();
            if (oldRels != null) {
                SimpleRelationshipModel toRelationships[]
                    = oldRels;
                int i1 = 0;
                int j1 = toRelationships.length;
                while (i1 < j1) {
                    SimpleRelationshipModel rel =
                        toRelationships[i1];
                    // Relationships that are not ModelRule instances are ignored, even when they
                    // come from a matching owner.
                    if (rel instanceof ModelRule) {
                        if (beToL.contains(
                            rel.getFromModelElement())) {
                            toReturn.add(
                                (ModelRule)
                                    rel);
                        }
                    }
                    i1++;
                }
            }
            k++;
        }

        return (ModelRule[]) toReturn.toArray(
            new ModelRule[
            toReturn.size()]);
    }

    /**
     * Each call creates a new BaggageOwnerRelationship from src's owner to dst's owner, creating
     * either owner first when none is found. Existing rules are not looked up here;
     * getRelationships reads them.
     */
    public static ModelRule getRelationship(
            BaggageSource src,
            BaggageSource dst) {
        return
            createOwnerRelationship(
            getOrCreateOwner(src),
            getOrCreateOwner(dst));
    }

    private static ModelRule createOwnerRelationship(
            BaggageOwnerElement src,
            BaggageOwnerElement trgt) {
        ModelRule rel =
            (ModelRule)
                trgt.getModelRepository().createElement(
                    "BaggageOwnerRelationship");
        rel.setFrom(src);
        rel.setTo(trgt);
        return rel;
    }

    /**
     * Creates a BaggageRelationship between two baggages in the rule's repository. It is then
     * added to the rule set that getRuleSet(true) returns, which attaches the baggage link to the
     * owner-level rule passed in.
     */
    public static BaggageRelationship createBaggageRelationship(
            ModelRule arelationshiprule,
            BaggageModel abaggagemodel,
            BaggageModel abaggagemodel1) {
        BaggageRelationship rel =
            (BaggageRelationship)
                arelationshiprule.getModelRepository().createElement(
                    "BaggageRelationship");
        rel.setSource(abaggagemodel);
        rel.setTarget(abaggagemodel1);
        arelationshiprule.getRuleSet(true).addMetaModelElement(rel);
        return rel;
    }
}
