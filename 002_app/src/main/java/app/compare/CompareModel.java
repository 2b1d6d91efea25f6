/*
 * Works out, at construction, the differences between two revisions of a model and keeps them for
 * reading. Elements of both repositories are matched by id and visited in sorted id order. Each id
 * goes to the diagram compare when its model type is the diagram type, and to the property compare
 * otherwise. Every element met gets one ElementComparison through the comparisons map, whether it
 * is compared or only referred to by a property or a shape. References inside properties and
 * diagrams are therefore the very objects that the changed list holds. Only results whose kind
 * ends up other than Unchanged are kept.
 */
package app.compare;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import app.diagram.Diagram;
import app.diagram.DiagramElement;
import app.diagram.DiagramElement2;
import app.settings.RevisionDiffSettings;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelProperty;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.TicketedElement;

/**
 * The differences between an older and a newer revision of a model: the elements added, removed
 * or changed (property by property, elements matched by id) and the diagrams added, removed or
 * changed (shapes added, removed or moved), within the scope of the revision settings.
 */
public class CompareModel {
    private final ModelRepository older;
    private final ModelRepository newer;
    /**
     * Every comparison made so far, by element id, including those of elements only referred to by
     * a property value or a shape. comparisonOf fills it.
     */
    private final Map<String, ElementComparison> comparisons = new HashMap<>();
    /**
     * Filled only by compareElement, which runs in sorted id order, so insertion order is id
     * order.
     */
    private final Map<String, ElementComparison> changed = new LinkedHashMap<>();
    private final List<DiagramComparison> diagrams = new ArrayList<>();

    /** Compares the two revisions; settings null, or of project scope, compare the whole model. */
    public CompareModel(ModelRepository older, ModelRepository newer, RevisionDiffSettings settings) {
        this.older = older;
        this.newer = newer;
        // Both stay null for null settings, project scope, or a scope whose list is null. At most
        // one is set, because the branches below exclude each other.
        Set<String> scopeRoots = null;
        Set<String> scopeDiagrams = null;
        if (settings != null && settings.getScopeKind() == RevisionDiffSettings.SCOPE_MODELS && settings.getElements() != null) {
            scopeRoots = new HashSet<>();
            for (ModelElement2 element : settings.getElements()) {
                scopeRoots.add(element.getId());
            }
        } else if (settings != null && settings.getScopeKind() == RevisionDiffSettings.SCOPE_DIAGRAMS && settings.getDiagrams() != null) {
            scopeDiagrams = new HashSet<>();
            for (Diagram diagram : settings.getDiagrams()) {
                scopeDiagrams.add(diagram.getId());
            }
        }
        // An id present in only one revision maps to null on the other side. compareElement and
        // compareDiagram read that null as added or removed.
        Map<String, ModelElement2> oldElements = elementsOf(older);
        Map<String, ModelElement2> newElements = elementsOf(newer);
        Set<String> ids = new HashSet<>(oldElements.keySet());
        ids.addAll(newElements.keySet());
        // Sorting makes the order of the results repeatable, where HashSet iteration order alone
        // would not.
        for (String id : sorted(ids)) {
            ModelElement2 before = oldElements.get(id);
            ModelElement2 after = newElements.get(id);
            // Each id came from one of the two maps, so either is not null. The newer object is
            // preferred.
            ModelElement2 either = after != null ? after : before;
            if (DiagramElement.MODEL_TYPE.equals(either.getModelType())) {
                if (scopeDiagrams == null || scopeDiagrams.contains(id)) {
                    compareDiagram((Diagram) before, (Diagram) after);
                }
            } else if (scopeDiagrams == null && (scopeRoots == null || inScope(before, scopeRoots) || inScope(after, scopeRoots))) {
                compareElement(before, after);
            }
        }
    }

    /** The elements that were added, removed or changed, in the order of their ids. */
    public ElementComparison[] getElements() {
        return changed.values().toArray(new ElementComparison[0]);
    }

    /** The diagrams that were added, removed or changed. */
    public DiagramComparison[] getDiagrams() {
        return diagrams.toArray(new DiagramComparison[0]);
    }

    private static Map<String, ModelElement2> elementsOf(ModelRepository repository) {
        Map<String, ModelElement2> elements = new HashMap<>();
        if (repository != null) {
            for (Iterator it = repository.elementIterator(); it.hasNext();) {
                ModelElement2 element = (ModelElement2) it.next();
                elements.put(element.getId(), element);
            }
        }
        return elements;
    }

    private static List<String> sorted(Collection<String> ids) {
        List<String> list = new ArrayList<>(ids);
        // Passing null sorts by the strings' natural order.
        list.sort(null);
        return list;
    }

    /** Whether the element is one of the scope's models or packages, or lies below one. */
    private static boolean inScope(ModelElement2 element, Set<String> roots) {
        // Walks up from the element itself. A null element, absent in that revision, is out of
        // scope.
        for (ModelElement2 e = element; e != null; e = e.getParent()) {
            if (roots.contains(e.getId())) {
                return true;
            }
        }
        return false;
    }

    /** The comparison standing for an element, made once per id. */
    private ElementComparison comparisonOf(ModelElement2 element) {
        // One object per id, whichever revision asks. It keeps the type and name of the first
        // object that reached it, which may be an older-revision object met earlier as a property
        // value of an element with a smaller id.
        ElementComparison comparison = comparisons.get(element.getId());
        if (comparison == null) {
            comparison = new ElementComparison(element.getId(), element.getModelType(), element.getName());
            comparisons.put(element.getId(), comparison);
        }
        return comparison;
    }

    private void compareElement(ModelElement2 before, ModelElement2 after) {
        ElementComparison comparison = comparisonOf(after != null ? after : before);
        Map<String, Object> oldValues = valuesOf(before);
        Map<String, Object> newValues = valuesOf(after);
        Set<String> names = new HashSet<>(oldValues.keySet());
        names.addAll(newValues.keySet());
        // Names from both revisions are compared in sorted order, so a comparison's properties
        // come out alphabetically. A name missing on one side reads as null.
        for (String name : sorted(names)) {
            Object oldValue = oldValues.get(name);
            Object newValue = newValues.get(name);
            if (!sameValue(oldValue, newValue)) {
                comparison.properties.add(new PropertyComparison(name, oldValue, newValue));
            }
        }
        // Added and Removed take precedence, yet the properties are still recorded. A new element
        // therefore lists each property as a change from null.
        if (before == null) {
            comparison.kind = ChangeKind.Added;
        } else if (after == null) {
            comparison.kind = ChangeKind.Removed;
        } else if (!comparison.properties.isEmpty()) {
            comparison.kind = ChangeKind.Changed;
        }
        // An element with no differing property stays Unchanged and is left out of changed, but
        // its comparison remains in comparisons for references.
        if (comparison.kind != ChangeKind.Unchanged) {
            changed.put(comparison.getId(), comparison);
        }
    }

    /** The element's property values by name; element values as their comparisons. */
    private Map<String, Object> valuesOf(ModelElement2 element) {
        Map<String, Object> values = new HashMap<>();
        // Only TicketedElement instances yield values. For any other element both maps are empty,
        // so it is Unchanged whenever it exists in both revisions.
        if (element instanceof TicketedElement) {
            TicketedElement ticketed = (TicketedElement) element;
            // Put before the properties, so a non-null property of the same name overwrites it.
            values.put(TicketedElement.NAME, element.getName());
            for (ModelProperty property : ticketed.toModelPropertyArray()) {
                Object value = valueOf(property.getValueAsObject());
                // Nulls, and empty arrays or collections (for which valueOf gives null), are left
                // out. A missing property and an empty one therefore compare equal.
                if (value != null) {
                    values.put(property.getName(), value);
                }
            }
        }
        return values;
    }

    private Object valueOf(Object value) {
        if (value instanceof ModelElement2) {
            // A referenced element becomes its shared comparison, which sameValue matches by id.
            return comparisonOf((ModelElement2) value);
        }
        if (value instanceof Collection) {
            // Collections become arrays so that sameValue can compare them item by item.
            value = ((Collection) value).toArray();
        }
        if (value instanceof Object[]) {
            Object[] items = (Object[]) value;
            if (items.length == 0) {
                return null;
            }
            // The first item decides: if it is a ModelElement2, every item is cast and mapped to
            // its comparison.
            if (items[0] instanceof ModelElement2) {
                ElementComparison[] elements = new ElementComparison[items.length];
                for (int i = 0; i < items.length; i++) {
                    elements[i] = comparisonOf((ModelElement2) items[i]);
                }
                return elements;
            }
        }
        return value;
    }

    private static boolean sameValue(Object a, Object b) {
        // Arrays must agree in length and then match item by item. The recursion lets arrays of
        // comparisons match by id.
        if (a instanceof Object[] && b instanceof Object[]) {
            Object[] x = (Object[]) a;
            Object[] y = (Object[]) b;
            if (x.length != y.length) {
                return false;
            }
            for (int i = 0; i < x.length; i++) {
                if (!sameValue(x[i], y[i])) {
                    return false;
                }
            }
            return true;
        }
        if (a instanceof ElementComparison && b instanceof ElementComparison) {
            return ((ElementComparison) a).getId().equals(((ElementComparison) b).getId());
        }
        // A null, or two values of the same class, use equals. Values of different classes fall
        // back to their strings: Integer 3 and Long 3 both read "3" and count as the same.
        if (a == null || b == null || a.getClass() == b.getClass()) {
            return Objects.equals(a, b);
        }
        return a.toString().equals(b.toString());
    }

    private void compareDiagram(Diagram before, Diagram after) {
        Diagram either = after != null ? after : before;
        // The cast gives access to the nickname, which Diagram itself does not expose here.
        ModelElement2 model = (ModelElement2) either;
        // the nickname reads as the name until one is set: only a nickname of its own is a label
        String label = Objects.equals(model.getNickname(), either.getName()) ? null : model.getNickname();
        DiagramComparison comparison = new DiagramComparison(either.getId(), either.getName(), label, either.getDiagramType());
        Map<String, DiagramElement2> oldShapes = shapesOf(before);
        Map<String, DiagramElement2> newShapes = shapesOf(after);
        Set<String> ids = new HashSet<>(oldShapes.keySet());
        ids.addAll(newShapes.keySet());
        for (String id : sorted(ids)) {
            DiagramElement2 shapeBefore = oldShapes.get(id);
            DiagramElement2 shapeAfter = newShapes.get(id);
            // A shape counts when it was added, when it was removed, or when its bounds differ.
            // The model element it shows, if any, joins the diagram's elements.
            if (shapeBefore == null || shapeAfter == null || moved(shapeBefore, shapeAfter)) {
                ModelElement2 shown = (shapeAfter != null ? shapeAfter : shapeBefore).getModelElement();
                // contains works here because comparisonOf returns the same object for an id each
                // time.
                if (shown != null && !comparison.elements.contains(comparisonOf(shown))) {
                    comparison.elements.add(comparisonOf(shown));
                }
            }
        }
        if (before == null) {
            comparison.kind = ChangeKind.Added;
        } else if (after == null) {
            comparison.kind = ChangeKind.Removed;
        } else if (!comparison.elements.isEmpty() || !Objects.equals(before.getName(), after.getName())) {
            comparison.kind = ChangeKind.Changed;
        }
        // Unlike an element comparison, a diagram comparison is made afresh per call and is held
        // only in this list.
        if (comparison.kind != ChangeKind.Unchanged) {
            diagrams.add(comparison);
        }
    }

    private static Map<String, DiagramElement2> shapesOf(Diagram diagram) {
        Map<String, DiagramElement2> shapes = new HashMap<>();
        if (diagram != null) {
            for (DiagramElement2 shape : diagram.getDiagramElements()) {
                // Keyed by shape id, not by the element shown. A shape replaced by a new one
                // showing the same element counts as one removed and one added, and that element
                // enters the list once.
                shapes.put(shape.getId(), shape);
            }
        }
        return shapes;
    }

    private static boolean moved(DiagramElement2 a, DiagramElement2 b) {
        // Exact comparison of all four bounds, so a difference of a single unit in any of them
        // counts as moved.
        return a.getX() != b.getX() || a.getY() != b.getY() || a.getWidth() != b.getWidth() || a.getHeight() != b.getHeight();
    }
}
