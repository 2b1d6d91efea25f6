/*
 * Links model elements to each other and finds the related elements that sit in the nearest phase
 * form. linkElements and connectElements share a transit id and a baggage instance id between
 * elements of the same model type, then create the relation through RelationUtil. The find methods
 * ask a RelatedElementFinder for candidates and rank each one by the one-based position of its
 * enclosing EAPhaseModel within its architecture element's phase index. getFormPosition is the
 * common measure: 0 means no form could be resolved, and higher positions win. A static cache
 * remembers schema presence per model type.
 */
package app.archive;

import java.util.ArrayList;
import java.util.HashMap;

import app.diagram.DiagramElement2;
import app.project.ElementHolder;
import app.project.RelationUtil;
import app.workitem.transit.ArchitectureElement;
import app.workitem.transit.EAPhaseModel;
import app.workitem.transit.FormIndex;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ParentElement;

public class ElementRelations {

    /**
     * Shared across all callers and never cleared. The first element seen for a model type decides
     * the cached answer for every later element of that type.
     */
    private static final HashMap<String, Boolean> modelTypeCache = new HashMap<>();

    /**
     * When the model type is missing from the cache, the result is computed from this element's
     * schema and stored. A null model type can also be a key, since HashMap allows one null key.
     */
    public static boolean hasMetaModelSchema(ModelElement2 element) {
        String modelType = element.getModelType();
        Boolean cached = modelTypeCache.get(modelType);
        if (cached != null) {
            return cached.booleanValue();
        }
        Boolean result = element.getMetaModelElementSchema() != null ? Boolean.TRUE : Boolean.FALSE;
        modelTypeCache.put(modelType, result);
        return result.booleanValue();
    }

    public static void assignTransitId(ModelElement2 element, String transitId, boolean isTransient) {
        element.setEaTransitId(transitId);
    }

    public static String readTransitId(ModelElement2 element) {
        return element.getEaTransitId();
    }

    public static void linkElements(ModelElement2 source, ModelElement2 target) {
        linkElements(source, target, false);
    }

    public static void linkElements(ModelElement2 source, ModelElement2 target, boolean isTransient) {
        // Transit ids are synchronised only when both elements share a model type and that type
        // has a meta-model schema. The link itself is always created.
        boolean hasSchema = source.getModelType().equals(target.getModelType()) && hasMetaModelSchema(source);
        linkElementsInternal(source, target, hasSchema, true, isTransient);
    }

    /**
     * When syncTransit is true, a source without a transit id first receives its own id, so that
     * source and target end up with the same transit id. The baggage id moves from source to
     * target only when the source has one and the target does not, so an existing target id is
     * never overwritten. When link is true, the relation is created after the ids are in place.
     */
    private static void linkElementsInternal(ModelElement2 source, ModelElement2 target, boolean syncTransit, boolean link, boolean isTransient) {
        if (syncTransit) {
            String transitId = readTransitId(source);
            if (transitId == null || transitId.length() == 0) {
                transitId = source.getId();
                assignTransitId(source, transitId, isTransient);
            }
            assignTransitId(target, transitId, isTransient);

            String sourceBagId = source.getBaggageInstanceId();
            if (sourceBagId != null && sourceBagId.length() > 0) {
                String targetBagId = target.getBaggageInstanceId();
                if (targetBagId == null || targetBagId.length() == 0) {
                    target.setBaggageInstanceId(sourceBagId);
                }
            }
        }
        if (link) {
            RelationUtil.link(source, null, target, null, isTransient);
        }
    }

    public static void connectElements(ModelElement2 source, ModelElement2 target) {
        connectElements(source, target, false);
    }

    /**
     * Runs linkElements first and then checks both directions. If the target is missing from the
     * source's outgoing relations, or the source is missing from the target's incoming relations,
     * the internal step is run again with linking on. If both directions are present, only the id
     * synchronisation repeats.
     */
    public static void connectElements(ModelElement2 source, ModelElement2 target, boolean isTransient) {
        boolean hasSchema = source.getModelType().equals(target.getModelType()) && hasMetaModelSchema(source);
        linkElements(source, target, isTransient);
        boolean alreadyLinked = getTargetElements(source).contains(target);
        boolean reverseLinked = getSourceElements(target).contains(source);
        boolean needsLink = !alreadyLinked || !reverseLinked;
        linkElementsInternal(source, target, hasSchema, needsLink, isTransient);
    }

    public ArrayList<ModelElement2> findRelated(ModelElement2 element, RelatedElementFinder finder) {
        return finder.findRelatedElements(element);
    }

    /**
     * Collects the elements of incoming relations and skips holders that carry no element. The
     * result is an empty list, never null, when there are no relations.
     */
    public static ArrayList<ModelElement2> getSourceElements(ModelElement2 element) {
        ArrayList<ModelElement2> result = new ArrayList<>();
        ElementHolder[] holders = RelationUtil.getIncomingRelations(element);
        if (holders != null) {
            for (ElementHolder holder : holders) {
                ModelElement2 target = holder.getElement();
                if (target != null) {
                    result.add(target);
                }
            }
        }
        return result;
    }

    /**
     * The outgoing counterpart of getSourceElements, with the same null skipping and empty-list
     * result.
     */
    public static ArrayList<ModelElement2> getTargetElements(ModelElement2 element) {
        ArrayList<ModelElement2> result = new ArrayList<>();
        ElementHolder[] holders = RelationUtil.getOutgoingRelations(element);
        if (holders != null) {
            for (ElementHolder holder : holders) {
                ModelElement2 target = holder.getElement();
                if (target != null) {
                    result.add(target);
                }
            }
        }
        return result;
    }

    public static ModelElement2[] getSourceArray(ModelElement2 element) {
        ArrayList<ModelElement2> list = getSourceElements(element);
        return list.toArray(new ModelElement2[list.size()]);
    }

    public static ModelElement2[] getTargetArray(ModelElement2 element) {
        ArrayList<ModelElement2> list = getTargetElements(element);
        return list.toArray(new ModelElement2[list.size()]);
    }

    /**
     * Returns the first element of the highest-ranked group, in the order the finder produced it.
     */
    public static ModelElement2 findFirstRelated(ModelElement2 element, RelatedElementFinder finder) {
        ModelElement2[] related = findRelatedArray(element, finder);
        if (related != null && related.length > 0) {
            return related[0];
        }
        return null;
    }

    /**
     * Turns an empty or null ranking into null rather than an empty array, so callers must check
     * for null.
     */
    public static ModelElement2[] findRelatedArray(ModelElement2 element, RelatedElementFinder finder) {
        ArrayList<ModelElement2> list = findNearestRelated(element, finder);
        if (list != null && !list.isEmpty()) {
            return list.toArray(new ModelElement2[list.size()]);
        }
        return null;
    }

    public static ModelElement2 findFirstRelatedOfType(ModelElement2 element, EAPhaseModel filterType, RelatedElementFinder finder) {
        ModelElement2[] related = findRelatedArrayOfType(element, filterType, finder);
        if (related != null && related.length > 0) {
            return related[0];
        }
        return null;
    }

    /**
     * The filter form becomes a position cap. An unresolved filter gives a cap of 0, which keeps
     * only candidates whose own position is also 0.
     */
    public static ModelElement2[] findRelatedArrayOfType(ModelElement2 element, EAPhaseModel filterType, RelatedElementFinder finder) {
        int maxPos = getFormPosition(filterType);
        ArrayList<ModelElement2> list = findRelatedAtMostLevel(element, maxPos, finder);
        if (list != null && !list.isEmpty()) {
            return list.toArray(new ModelElement2[list.size()]);
        }
        return null;
    }

    /**
     * Returns a single diagram end rather than model elements, using the same position cap as
     * findRelatedArrayOfType.
     */
    public static DiagramElement2 findRelatedEndOfType(ModelElement2 element, EAPhaseModel filterType, RelatedElementFinder finder) {
        int maxPos = getFormPosition(filterType);
        return findNearestEndAtMostLevel(element, maxPos, finder);
    }

    // Keeps the related elements whose enclosing form has the highest position; null when there are none.
    public static ArrayList<ModelElement2> findNearestRelated(ModelElement2 element, RelatedElementFinder finder) {
        // The first candidate is always accepted, whatever its position, because result starts
        // null. For example, candidates at positions 2, 3, 3 and 1 leave the two position-3
        // candidates, in the order they were found.
        ArrayList<ModelElement2> result = null;
        int bestPos = -1;
        ArrayList<ModelElement2> related = finder.findRelatedElements(element);
        for (ModelElement2 candidate : related) {
            EAPhaseModel form = findEnclosingForm(candidate);
            int pos = getFormPosition(form);
            if (result == null) {
                result = new ArrayList<>();
                result.add(candidate);
                bestPos = pos;
            } else if (pos > bestPos) {
                result.clear();
                result.add(candidate);
                bestPos = pos;
            } else if (pos == bestPos) {
                result.add(candidate);
            }
        }
        return result;
    }

    // Like findNearestRelated, but ignores candidates whose form position exceeds maxPos.
    public static ArrayList<ModelElement2> findRelatedAtMostLevel(ModelElement2 element, int maxPos, RelatedElementFinder finder) {
        // Candidates above the cap are dropped before ranking. For example, with maxPos 2,
        // positions 3, 1 and 2 leave only the position-2 candidate, and the result stays null if
        // every candidate exceeds the cap.
        ArrayList<ModelElement2> result = null;
        int bestPos = -1;
        ArrayList<ModelElement2> related = finder.findRelatedElements(element);
        for (ModelElement2 candidate : related) {
            EAPhaseModel form = findEnclosingForm(candidate);
            int pos = getFormPosition(form);
            if (pos <= maxPos) {
                if (result == null) {
                    result = new ArrayList<>();
                    result.add(candidate);
                    bestPos = pos;
                } else if (pos > bestPos) {
                    result.clear();
                    result.add(candidate);
                    bestPos = pos;
                } else if (pos == bestPos) {
                    result.add(candidate);
                }
            }
        }
        return result;
    }

    /**
     * Unlike the list versions, ties do not accumulate. Because the test is strictly greater, the
     * earliest end at the best position is kept.
     */
    public static DiagramElement2 findNearestEndAtMostLevel(ModelElement2 element, int maxPos, RelatedElementFinder finder) {
        DiagramElement2 bestEnd = null;
        int bestPos = -1;
        for (DiagramElement2 end : finder.findLinks(element)) {
            EAPhaseModel form = getFormOf(end);
            int pos = getFormPosition(form);
            if (pos <= maxPos) {
                if (bestEnd == null) {
                    bestEnd = end;
                    bestPos = pos;
                } else if (pos > bestPos) {
                    bestEnd = end;
                    bestPos = pos;
                }
            }
        }
        return bestEnd;
    }

    /**
     * Walks up the parent chain to the nearest ArchitectureElement and returns its kind. If no
     * ancestor is an ArchitectureElement, the result is 2.
     */
    public static int getLevel(ModelElement2 element) {
        if (element instanceof ArchitectureElement) {
            return ((ArchitectureElement) element).getKind();
        }
        ModelElement2 parent = element.getParent();
        if (parent != null) {
            return getLevel(parent);
        }
        return 2;
    }

    /**
     * An EAPhaseModel is its own enclosing form. Otherwise the method recurses through parents and
     * returns null at the top of the chain.
     */
    public static EAPhaseModel findEnclosingForm(ModelElement2 element) {
        if (element instanceof EAPhaseModel) {
            return (EAPhaseModel) element;
        }
        ModelElement2 parent = element.getParent();
        if (parent != null) {
            return findEnclosingForm(parent);
        }
        return null;
    }

    /**
     * Goes from the diagram element to its model element through its model view. A view with no
     * model element gives null, which ranks as position 0.
     */
    public static EAPhaseModel getFormOf(DiagramElement2 element) {
        ModelElement2 mEl = element.getModelView().getModelElement();
        if (mEl != null) {
            return findEnclosingForm(mEl);
        }
        return null;
    }

    // One-based position of the form in its architecture element's index; 0 when it cannot be found.
    public static int getFormPosition(EAPhaseModel form) {
        // Every failure path returns 0: no form, no architecture element, no phase index, or a
        // form missing from the index. A form found at index 0 returns 1, so 0 stays free to mean
        // "not found".
        if (form != null) {
            ArchitectureElement ae = form.getArchitectureElement();
            if (ae != null) {
                FormIndex index = ae.getPhases(false);
                if (index != null) {
                    int pos = index.indexOfMetaModelElement(form);
                    if (pos >= 0) {
                        return pos + 1;
                    }
                    return 0;
                }
                return 0;
            }
            return 0;
        }
        return 0;
    }
}
