package app.merge;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.diagram.Diagram;
import app.diagram.DiagramElement2;
import app.project.Project;
import app.workitem.transit.ModelElement2;

/**
 * The mapping of one merge: which element of the merged project (source) became or matched which
 * element of the result (target), the elements and diagrams that came over, and the tables the
 * merge fills on the way.
 */
class ElementMapping {
    final Project source;
    final Project target;
    /** The source's elements by id. */
    final Hashtable sourceIndex;
    /** The target's elements by id. */
    final Hashtable targetIndex;
    private final ModelMerger merger;
    private final MergeContext context;
    private final MergeIndex index = new MergeIndex();
    private final MergeState state = new MergeState(index.sourceElements, index.targetElements);
    private final MergeResult result = new MergeResult();
    private final Map pairs = new LinkedHashMap();
    private final Map tagMap = new LinkedHashMap();
    private final List<MappingCallback> listeners = new ArrayList<>();
    private final List<ModelElement2> copiedElements = new ArrayList<>();
    private final List<Diagram> copiedDiagrams = new ArrayList<>();
    private final Set<String> registeredIds = new LinkedHashSet<>();
    private final Set<ModelElement2> pendingElements = new LinkedHashSet<>();
    private final CopyContainer copyContainer = new CopyContainer();
    private WorkflowSync workflowSync;

    ElementMapping(ModelMerger merger, Project source, Project target, MergeContext context) {
        this.merger = merger;
        this.source = source;
        this.target = target;
        this.context = context;
        this.sourceIndex = index.sourceElements;
        this.targetIndex = index.targetElements;
    }

    /** A mapping for a merge into a new project made from the origin (the project merged). */
    ElementMapping(ModelMerger merger, Project source, Project target, MergeContext context, Project origin) {
        this(merger, origin != null ? origin : source, target, context);
    }

    Project getSource() {
        return source;
    }

    Project getTarget() {
        return target;
    }

    MergeContext getContext() {
        return context;
    }

    MergeIndex getIndex() {
        return index;
    }

    /** The tables of the result's elements and diagrams by the id they had in the source. */
    MergeIndex getIdMaps() {
        return index;
    }

    MergeState getState() {
        return state;
    }

    MergeResult getResult() {
        return result;
    }

    /** Source element to the element of the result it matched. */
    Map getPairs() {
        return pairs;
    }

    /** Source brainstorm note tag to the project's tag it was merged into. */
    Map getTagMap() {
        return tagMap;
    }

    void addListener(MappingCallback listener) {
        listeners.add(listener);
    }

    /** The source element was merged into the target's element: the listeners are told. */
    void addMapping(ModelElement2 from, ModelElement2 into) {
        pairs.put(from, into);
        for (MappingCallback listener : listeners) {
            listener.mapped(from, into);
        }
    }

    /** The element of the result the source element matched, the one of its id, or itself. */
    ModelElement2 getMappedElement(ModelElement2 element) {
        Object mapped = pairs.get(element);
        if (mapped == null && element != null) {
            mapped = index.modelElementsById.get(element.getId());
            if (mapped == null) {
                mapped = index.targetElements.get(element.getId());
            }
        }
        return mapped instanceof ModelElement2 ? (ModelElement2) mapped : element;
    }

    /** The source element came over whole into the target. */
    void addAdopted(ModelElement2 element) {
        register(element);
        index.targetElements.put(element.getId(), element);
    }

    /** An element, diagram element or diagram now in the result. */
    void register(Object value) {
        if (value instanceof Diagram) {
            addDiagram((Diagram) value);
        } else if (value instanceof ModelElement2) {
            ModelElement2 element = (ModelElement2) value;
            if (registeredIds.add(element.getId())) {
                copiedElements.add(element);
            }
            index.modelElementsById.put(element.getId(), element);
        } else if (value instanceof DiagramElement2) {
            DiagramElement2 element = (DiagramElement2) value;
            registeredIds.add(element.getId());
            index.existing.put(element.getId(), element);
        }
    }

    void addDiagram(Diagram diagram) {
        if (registeredIds.add(diagram.getId())) {
            copiedDiagrams.add(diagram);
        }
        index.diagramsById.put(diagram.getId(), diagram);
    }

    /** A source element to be copied into the result. */
    void recordElement(ModelElement2 element) {
        if (element != null) {
            pendingElements.add(element);
        }
    }

    Collection getPendingElements() {
        return new ArrayList<>(pendingElements);
    }

    /** The copy made of the source element, or null. */
    Object getCopy(ModelElement2 element) {
        Object copy = copyContainer.get(element);
        if (copy == null) {
            copy = pairs.get(element);
        }
        if (copy == null) {
            result.addError("No copy of " + element.getId());
        }
        return copy;
    }

    CopyContainer getCopyContainer() {
        return copyContainer;
    }

    List<ModelElement2> getCopiedElements() {
        return copiedElements;
    }

    Collection getCopiedDiagrams() {
        return copiedDiagrams;
    }

    /** The source's diagram elements that did not come over. */
    Collection getDroppedElements() {
        List dropped = new ArrayList();
        for (Iterator it = getDroppedDiagramsOrAll(false).iterator(); it.hasNext();) {
            for (Object element : ((Diagram) it.next()).getElements()) {
                if (element instanceof DiagramElement2 && !registeredIds.contains(((DiagramElement2) element).getId())) {
                    dropped.add(element);
                }
            }
        }
        return dropped;
    }

    /** The source's diagrams that did not come over. */
    Collection getDroppedDiagrams() {
        return getDroppedDiagramsOrAll(true);
    }

    private List getDroppedDiagramsOrAll(boolean droppedOnly) {
        List diagrams = new ArrayList();
        Diagram[] all = source.getDiagramSet().getAllDiagrams();
        for (int i = 0; all != null && i < all.length; i++) {
            if (!droppedOnly || !registeredIds.contains(all[i].getId())) {
                diagrams.add(all[i]);
            }
        }
        return diagrams;
    }

    WorkflowSync getWorkflowSync() {
        if (workflowSync == null) {
            workflowSync = new WorkflowSync(target.getProjectModel());
        }
        return workflowSync;
    }
}
