/*
 * Merges the principles and groupings under a source link into a target link and lays them out on
 * the target's diagram. The source set is gathered breadth-first and mapped to counterparts in the
 * process's PA phase. When the target revision already has an Architecture Principles link, its
 * set is gathered and mapped the same way. Each principle's grouping is then decided from the
 * counterparts' shapes, every merged grouping and principle is copied under the target link, and
 * the groupings are drawn left to right with their principles stacked inside.
 */
package app.elsatra;

import java.util.ArrayList;
import java.util.HashMap;

import app.archive.ArchiveSupport;
import app.archive.ElementRelations;
import app.archive.ModelDeleter;
import app.archive.RelatedElementFinder;
import app.diagram.ChildContainer;
import app.diagram.ChildElement;
import app.diagram.Diagram;
import app.diagram.DiagramElement2;
import app.diagram.element.GroupingShape;
import app.diagram.element.PrincipleShape;
import app.project.Project;
import app.workitem.transit.ArchitectureElement;
import app.workitem.transit.ChildItem;
import app.workitem.transit.ConnectorRef;
import app.workitem.transit.DiagramNode;
import app.workitem.transit.DiagramNodeLink;
import app.workitem.transit.EAPhaseModel;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.Environment;
import app.workitem.transit.FormIndex;
import app.workitem.transit.GroupingElement;
import app.workitem.transit.IdMap;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.PrincipleElement;
import app.workitem.transit.Revision;
import app.workitem.transit.TimerEventRef;
import app.workitem.transit.TransitMapping;

/**
 * Merges principles from a source model into an existing repository
 *
 */
public class PrincipleMerger {

    /**
     * sourceRevision serves only to find the process whose PA phase scopes every counterpart
     * lookup; targetRevision supplies the project and the existing principles.
     */
    public static void mergePrinciples(Revision sourceRevision, Revision targetRevision, DiagramNodeLink sourceLink, DiagramNodeLink targetLink, TransitMapping mapping) {
        Project project = targetRevision.getModelRepository().getProject();
        // One finder is shared by every counterpart and diagram-object lookup in this merge.
        RelatedElementFinder finder = new RelatedElementFinder();
        ArchitectureElement architecture = ArchiveSupport.getProcess(sourceRevision);
        DiagramNodeLink existingLink = findPrinciplesElement(targetRevision);
        PrincipleSet existing;
        // Existing principles are resolved the same way as incoming ones, so the removeAll calls
        // below compare counterparts with counterparts.
        if (existingLink != null) {
            existing = collectPrinciples(existingLink);
            resolveInRepository(existing, architecture, finder);
        } else {
            existing = null;
        }
        PrincipleSet incoming = collectPrinciples(sourceLink);
        resolveInRepository(incoming, architecture, finder);
        // Filled before the removeAll below, so it holds every resolved incoming principle,
        // including those the target already has. Only these principles can fall back to Business
        // Principles later.
        ArrayList ungrouped = new ArrayList();
        ungrouped.addAll(incoming.principles);
        // The merged order is existing items first, then incoming items not already present;
        // existing [p1, p2] and incoming [p2, p3] give [p1, p2, p3].
        PrincipleSet merged = new PrincipleSet();
        if (existing != null) {
            merged.groupings.addAll(existing.groupings);
            merged.principles.addAll(existing.principles);
            incoming.groupings.removeAll(existing.groupings);
            incoming.principles.removeAll(existing.principles);
        } // end of if
        merged.groupings.addAll(incoming.groupings);
        merged.principles.addAll(incoming.principles);
        GroupingElement businessPrinciples = null;
        // Both maps are keyed by original elements until the copy loops re-key them to the copies.
        HashMap principlesByGrouping = new HashMap();
        HashMap groupingByPrinciple = new HashMap();
        for (GroupingElement grouping : merged.groupings) {
            // Only the first grouping named Business Principles is chosen; it receives the
            // leftover incoming principles.
            if (businessPrinciples == null && "Business Principles".equals(grouping.getName())) {
                businessPrinciples = grouping;
            } // end of if
            // A grouping whose related diagram object is not a GroupingShape, or whose shape has
            // no children, gets no members in this pass.
            DiagramElement2 groupingObject = resolveDiagramObject(grouping, architecture, finder);
            if (!(groupingObject instanceof GroupingShape)) {
                continue;
            } // end of if
            ChildElement[] children = ((GroupingShape)groupingObject).getChildren();
            if (children == null) {
                continue;
            } // end of if
            for (ChildElement child : children) {
                if (!(child instanceof PrincipleShape)) {
                    continue;
                } // end of if
                ModelElement2 childElement = ((PrincipleShape)child).getModelElement();
                if (!(childElement instanceof PrincipleElement) || ModelDeleter.isInsideContainer(childElement)) {
                    continue;
                } // end of if
                PrincipleElement principle = (PrincipleElement)resolveCounterpart(childElement, architecture, finder);
                // A principle goes to the first grouping whose shape contains it. Later groupings
                // that also show it are passed over because of the containsKey check.
                if (principle != null && !groupingByPrinciple.containsKey(principle)) {
                    ArrayList groupPrinciples = (ArrayList)principlesByGrouping.get(grouping);
                    if (groupPrinciples == null) {
                        groupPrinciples = new ArrayList();
                        principlesByGrouping.put(grouping, groupPrinciples);
                    } // end of if
                    groupPrinciples.add(principle);
                    groupingByPrinciple.put(principle, grouping);
                    ungrouped.remove(principle);
                } // end of if
            } // end of for
        } // end of for
        // Principles not claimed by any grouping's children get a second chance: if their own
        // shape's parent container is a GroupingShape, that container names the grouping.
        for (PrincipleElement principle : merged.principles) {
            if (!groupingByPrinciple.containsKey(principle)) {
                DiagramElement2 principleObject = resolveDiagramObject(principle, architecture, finder);
                if (!(principleObject instanceof PrincipleShape)) {
                    continue;
                } // end of if
                ChildContainer container = ((PrincipleShape)principleObject).getParentContainer();
                if (!(container instanceof GroupingShape)) {
                    continue;
                } // end of if
                ModelElement2 containerElement = ((GroupingShape)container).getModelElement();
                if (!(containerElement instanceof GroupingElement) || ModelDeleter.isInsideContainer(containerElement)) {
                    continue;
                } // end of if
                // The container's element is resolved with the same counterpart lookup used for
                // the groupings above.
                GroupingElement grouping = (GroupingElement)resolveCounterpart(containerElement, architecture, finder);
                if (grouping == null) {
                    continue;
                } // end of if
                ArrayList groupPrinciples = (ArrayList)principlesByGrouping.get(grouping);
                if (groupPrinciples == null) {
                    groupPrinciples = new ArrayList();
                    principlesByGrouping.put(grouping, groupPrinciples);
                } // end of if
                groupPrinciples.add(principle);
                groupingByPrinciple.put(principle, grouping);
                ungrouped.remove(principle);
            } // end of if
        } // end of for
        // Without a Business Principles grouping, leftover incoming principles stay ungrouped and
        // are drawn on their own after the groupings.
        if (businessPrinciples != null) {
            ArrayList businessList = (ArrayList)principlesByGrouping.get(businessPrinciples);
            // The list is created even when ungrouped is empty, so this grouping always has a
            // member list at layout time.
            if (businessList == null) {
                businessList = new ArrayList();
                principlesByGrouping.put(businessPrinciples, businessList);
            } // end of if
            for (PrincipleElement principle : (ArrayList<PrincipleElement>) ungrouped) {
                businessList.add(principle);
                groupingByPrinciple.put(principle, businessPrinciples);
            } // end of for
        } // end of if
        DiagramNode counterpart = sourceLink.getDefinition();
        // The offline flag is forced to false for the copying and restored in the finally block,
        // even if a copy throws.
        boolean offline = Environment.isOffline();
        try {
            Environment.setOffline(false);
            IdMap idMap = new IdMap(project, project);
            // Groupings must be copied before principles. This loop re-keys principlesByGrouping
            // and points groupingByPrinciple at the grouping copies, so the principle loop below
            // already finds the copy as each principle's grouping.
            for (int index = 0; index < merged.groupings.size(); index++) {
                GroupingElement grouping = merged.groupings.get(index);
                GroupingElement groupingCopy = (GroupingElement) idMap.createCopy(grouping, false);
                groupingCopy.setNameForCreate(grouping.getName());
                targetLink.addChild(groupingCopy);
                ElementRelations.linkElements(grouping, groupingCopy);
                ElementRelations.linkElements(counterpart, groupingCopy);
                ElementRelations.connectElements(grouping, groupingCopy);
                // Replacing the list entry in place makes the layout below iterate over copies
                // rather than originals.
                merged.groupings.set(index, groupingCopy);
                ArrayList groupPrinciples = (ArrayList) principlesByGrouping.remove(grouping);
                if (groupPrinciples != null) {
                    principlesByGrouping.put(groupingCopy, groupPrinciples);
                    for (PrincipleElement principle : (ArrayList<PrincipleElement>) groupPrinciples) {
                        groupingByPrinciple.put(principle, groupingCopy);
                    } // end of for
                } // end of if
            } // end of for
            // Each principle copy takes over its original's entries: the grouping mapping moves to
            // the copy, and indexOf locates the original's slot in the grouping's member list so
            // the copy can overwrite it.
            for (int index = 0; index < merged.principles.size(); index++) {
                PrincipleElement principle = merged.principles.get(index);
                PrincipleElement principleCopy = (PrincipleElement) idMap.createCopy(principle, false);
                principleCopy.setNameForCreate(principle.getName());
                targetLink.addChild(principleCopy);
                ElementRelations.linkElements(principle, principleCopy);
                ElementRelations.linkElements(counterpart, principleCopy);
                ElementRelations.connectElements(principle, principleCopy);
                merged.principles.set(index, principleCopy);
                GroupingElement grouping = (GroupingElement) groupingByPrinciple.remove(principle);
                if (grouping != null) {
                    groupingByPrinciple.put(principleCopy, grouping);
                    ArrayList groupPrinciples = (ArrayList) principlesByGrouping.get(grouping);
                    groupPrinciples.set(groupPrinciples.indexOf(principle), principleCopy);
                } // end of if
            } // end of for
        } finally {
            Environment.setOffline(offline);
        }
        Diagram diagram = ArchiveSupport.getOrCreateDiagram(targetLink.getRevision().getWorkItem().getModelRepository().getProject(), targetLink);
        diagram.setKey("8Wr2Um");
        // Layout starts to the right of the rightmost existing shape, or at 0 on an empty diagram.
        // Every new item is preceded by a 10-unit gap, so on an empty diagram the first item lands
        // at x 10.
        int x = 0;
        for (ChildElement child : diagram.getChildElements()) {
            x = Math.max(x, child.getX() + child.getWidth());
        } // end of for
        ArrayList createdShapes = new ArrayList();
        // Groupings keep the merged order from left to right; a grouping with no member list
        // becomes a 150 by 50 box.
        for (GroupingElement grouping : merged.groupings) {
            x += 10;
            GroupingShape groupingShape = (GroupingShape)diagram.createChildElement("AlvoTorGrouping");
            createdShapes.add(groupingShape);
            groupingShape.setElement(grouping);
            groupingShape.setVisible(true);
            ArrayList groupPrinciples = (ArrayList)principlesByGrouping.get(grouping);
            if (groupPrinciples == null) {
                groupingShape.setBounds(x, 10, 150, 50);
                x += 150;
                continue;
            } // end of if
            // The height fits n principles 50 high with 10-unit gaps, plus 30 above and 10 below.
            // For n = 3 that is 150 + 20 + 40 = 210, and the stack at y 40, 100 and 160 ends at
            // 210 inside a box spanning 10 to 220. An empty Business Principles list gives height
            // 30.
            groupingShape.setBounds(x, 10, 170, 50 * groupPrinciples.size() + 10 * (groupPrinciples.size() - 1) + 30 + 10);
            // Principles are inset 10 from the grouping's left edge, leaving 10 on each side of
            // the 150-wide shape inside the 170 width.
            int principleX = x + 10;
            int principleY = 40;
            for (PrincipleElement principle : (ArrayList<PrincipleElement>) groupPrinciples) {
                PrincipleShape principleShape = (PrincipleShape)diagram.createChildElement("AlvoTorPrinciple");
                createdShapes.add(principleShape);
                principleShape.setElement(principle);
                principleShape.setVisible(true);
                principleShape.setBounds(principleX, principleY, 150, 50);
                principleY += 60;
                groupingShape.addChild(principleShape);
            } // end of for
            x += 170;
        } // end of for
        // Principles with no grouping follow the groupings on the same row at y 10, each 150 by
        // 50.
        for (PrincipleElement principle : merged.principles) {
            if (!groupingByPrinciple.containsKey(principle)) {
                x += 10;
                PrincipleShape principleShape = (PrincipleShape)diagram.createChildElement("AlvoTorPrinciple");
                createdShapes.add(principleShape);
                principleShape.setElement(principle);
                principleShape.setVisible(true);
                principleShape.setBounds(x, 10, 150, 50);
                x += 150;
            } // end of if
        } // end of for
        // After layout every created shape is given a key; all stay on the diagram.
        for (ChildElement shape : (ArrayList<ChildElement>)createdShapes) {
            shape.setKey("6UdFrPl2Dg");
        } // end of for
        // The source is recorded only after all copies and shapes exist.
        targetLink.getCopiedFromWorkItems(true).addRef(sourceLink.getRevision().getWorkItem());
        targetLink.getCopiedFromArtifacts(true).addMetaModelElement(sourceLink);
    }

    /**
     * Walks a fixed path: phase P0, aspect L2, activity A1, step S1, work item A1.S1.W1, then the
     * DiagramNode definition named Architecture Principles. It returns the value link whose
     * definition is that node. At each level only the first match is followed, and any later miss
     * returns null rather than trying other candidates with the same code.
     */
    private static DiagramNodeLink findPrinciplesElement(Revision revision) {
        for (EAPhaseModel phase : ModelDeleter.getProcess(revision).getPhases(false).getItems()) {
            if ("P0".equals(phase.getCode())) {
                for (ConnectorRef level : phase.getAspects(false).getItems()) {
                    if ("L2".equals(level.getCode())) {
                        for (EAProcessStepModel step : level.getActivities(false).getItems()) {
                            if ("A1".equals(step.getActivityId())) {
                                for (ChildItem item : step.getDetailStepsCreating(false).getItems()) {
                                    if ("S1".equals(item.getStepId())) {
                                        TimerEventRef workItem = item.getWorkItem();
                                        if (workItem != null && "A1.S1.W1".equals(workItem.getName())) {
                                            Revision workRevision = workItem.getWorkingRevision();
                                            for (ModelElement2 definition : workRevision.getDefinitions(false).toMetaModelElementArray()) {
                                                if ("Architecture Principles".equals(definition.getName()) && definition instanceof DiagramNode) {
                                                    ElementCollection values = workRevision.getValues(false);
                                                    if (values != null && !values.isMetaModelElementEmpty()) {
                                                        for (ModelElement2 value : values.toMetaModelElementArray()) {
                                                            if (value instanceof DiagramNodeLink) {
                                                                DiagramNodeLink link = (DiagramNodeLink)value;
                                                                if (definition == link.getDefinition()) {
                                                                    return link;
                                                                }
                                                            }
                                                        } // end of for
                                                    } // end of if
                                                    return null;
                                                }
                                            } // end of for
                                            return null;
                                        }
                                        return null;
                                    }
                                } // end of for
                                return null;
                            }
                        } // end of for
                        return null;
                    }
                } // end of for
                return null;
            }
        } // end of for
        return null;
    }

    /**
     * Breadth-first walk that uses the list as a queue and starts with the link itself. Every
     * GroupingElement and PrincipleElement at any depth is collected in visit order, and elements
     * of other types are still descended into.
     */
    private static PrincipleSet collectPrinciples(DiagramNodeLink link) {
        PrincipleSet result = new PrincipleSet();
        ArrayList pending = new ArrayList();
        pending.add(link);
        while (!pending.isEmpty()) {
            ModelElement2 element = (ModelElement2)pending.remove(0);
            if (element instanceof GroupingElement) {
                result.groupings.add((GroupingElement)element);
            } else if (element instanceof PrincipleElement) {
                result.principles.add((PrincipleElement)element);
            } // end of if
            ModelElement2[] children = element.toChildrenArray();
            if (children == null || children.length <= 0) {
                continue;
            } // end of if
            ModelElement2[] childArray = children;
            for (ModelElement2 child : childArray) {
                pending.add(child);
            } // end of for
        } // end of while
        return result;
    }

    /**
     * Replaces each list with the counterparts of its entries, in their original order, dropping
     * entries with no counterpart and repeated counterparts; [a, b, c] resolving to [x, null, x]
     * becomes [x].
     */
    private static void resolveInRepository(PrincipleSet set, ArchitectureElement architecture, RelatedElementFinder finder) {
        ArrayList groupings = new ArrayList();
        for (int index = 0; index < set.groupings.size(); index++) {
            GroupingElement grouping = (GroupingElement)resolveCounterpart(set.groupings.get(index), architecture, finder);
            if (grouping != null && !groupings.contains(grouping)) {
                groupings.add(grouping);
            } // end of if
        } // end of for
        set.groupings.clear();
        set.groupings.addAll(groupings);
        ArrayList principles = new ArrayList();
        for (int index = 0; index < set.principles.size(); index++) {
            PrincipleElement principle = (PrincipleElement)resolveCounterpart(set.principles.get(index), architecture, finder);
            if (principle != null && !principles.contains(principle)) {
                principles.add(principle);
            } // end of if
        } // end of for
        set.principles.clear();
        set.principles.addAll(principles);
    }

    /**
     * Both lookups are scoped to the phase with code PA of the given process, which is searched
     * afresh on every call.
     */
    private static ModelElement2 resolveCounterpart(ModelElement2 element, ArchitectureElement architecture, RelatedElementFinder finder) {
        return ElementRelations.findFirstRelatedOfType(element, findFolderNamed(architecture, "PA"), finder);
    }

    private static DiagramElement2 resolveDiagramObject(ModelElement2 element, ArchitectureElement architecture, RelatedElementFinder finder) {
        return ElementRelations.findRelatedEndOfType(element, findFolderNamed(architecture, "PA"), finder);
    }

    /**
     * Returns the first phase whose code equals the argument. Returns null when the process has no
     * phases index, an empty one, or no matching phase.
     */
    private static EAPhaseModel findFolderNamed(ArchitectureElement architecture, String code) {
        FormIndex index = architecture.getPhases(false);
        if (index != null && !index.isMetaModelElementEmpty()) {
            for (EAPhaseModel phase : index.getItems()) {
                if (code.equals(phase.getCode())) {
                    return phase;
                }
            } // end of for
        }
        return null;
    }

}
