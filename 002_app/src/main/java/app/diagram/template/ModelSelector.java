/*
 * Builds the list of targets that a filter tag iterates. select switches on the target's kind and
 * walks a model element's children, a diagram's shapes and connectors, or the project's elements,
 * and passes each candidate through accepts. The setters hold the criteria that select reads, so
 * they must be called before select, and their values stay in place for later calls. The set of
 * selected elements is made fresh on each select call. accepts records an element as seen only
 * after it passes every other test, so the first accepted occurrence wins.
 */
package app.diagram.template;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.MetaModel;
import app.diagram.Diagram;
import app.diagram.DiagramElement2;
import app.workitem.transit.ArrayUtil;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.ModelElement2;

/**
 * Selects the model elements below a template target that a filter tag asks for: the children of
 * a model element (all levels below it with allLevel), the elements a diagram's shapes show (the
 * shapes inside shapes too with allLevel; only those on the layers the target shows), or the model's top elements for the project (all
 * elements with allLevel). Connectors and relationships count only with includeConnectors; with
 * filterHidden, elements of the model's internal holder types are left out. Model types,
 * stereotypes (any of them) and a name narrow the selection; duplicates are suppressed unless
 * asked to keep them.
 */
class ModelSelector {

    /**
     * The model property that holds the applied stereotypes. hasAnyStereotype checks that it
     * exists before reading it as a collection.
     */
    private static final String STEREOTYPES = "stereotypes";

    /**
     * Null or empty accepts any model type; otherwise the type must equal one entry exactly.
     */
    private String[] modelTypes;
    private String[] stereotypes;
    private boolean filterHidden;
    private boolean allLevel;
    private boolean includeConnectors;
    /**
     * True by default, so an element that two shapes show on one diagram yields one target, taken
     * from the first of those shapes in array order.
     */
    private boolean suppressDuplicates = true;
    /**
     * Null or empty accepts any name; otherwise the element's name must match it exactly, case
     * included.
     */
    private String name;

    void setModelTypes(String[] modelTypes) {
        this.modelTypes = modelTypes;
    }

    void setStereotypes(String[] stereotypes) {
        this.stereotypes = stereotypes;
    }

    void setFilterHidden(boolean filterHidden) {
        this.filterHidden = filterHidden;
    }

    void setAllLevel(boolean allLevel) {
        this.allLevel = allLevel;
    }

    void setIncludeConnectors(boolean includeConnectors) {
        this.includeConnectors = includeConnectors;
    }

    void setSuppressDuplicates(boolean suppressDuplicates) {
        this.suppressDuplicates = suppressDuplicates;
    }

    void setName(String name) {
        this.name = name;
    }

    /** The selected elements as targets, in model order; null for no target. */
    ModelTarget[] select(ModelElement target) {
        if (target == null) {
            return null;
        }
        List<ModelTarget> found = new ArrayList<ModelTarget>();
        // Made fresh on each call, so duplicates are suppressed within one selection but not
        // across calls.
        Set<ModelElement2> seen = new LinkedHashSet<ModelElement2>();
        switch (target.getKind()) {
            case Model: {
                ModelTarget parent = (ModelTarget) target;
                if (parent.modelElement != null) {
                    addChildren(parent.modelElement, parent, found, seen);
                }
                break;
            }
            case Diagram: {
                DiagramTarget2 diagram = (DiagramTarget2) target;
                if (diagram.diagram != null) {
                    // With allLevel, shapes at every nesting depth; otherwise only the diagram's
                    // direct elements.
                    DiagramElement2[] shapes = allLevel ? diagram.diagram.getDiagramElements() : diagram.diagram.getElements();
                    for (DiagramElement2 shape : shapes) {
                        ModelElement2 element = shape.getModelElement();
                        // Shapes without a model element, or on layers the target does not show,
                        // are skipped before accepts, so they never enter the seen set.
                        if (element != null && diagram.shows(shape) && accepts(element, seen)) {
                            found.add(new ModelTarget(shape, null));
                        }
                    }
                    if (includeConnectors) {
                        // Connectors are screened only by accepts, not by the layer check.
                        // includeConnectors is also what lets their relationship types pass
                        // accepts.
                        for (DiagramElement2 connector : diagram.diagram.getConnectors()) {
                            ModelElement2 element = connector.getModelElement();
                            if (element != null && accepts(element, seen)) {
                                found.add(new ModelTarget(connector, null));
                            }
                        }
                    }
                }
                break;
            }
            default: {
                ProjectTarget project = (ProjectTarget) target;
                for (Iterator it = project.project.getProjectModel().elementIterator(); it.hasNext();) {
                    ModelElement2 element = (ModelElement2) it.next();
                    // Diagrams met by the iterator are skipped. Without allLevel, only elements
                    // with no parent qualify.
                    if (!(element instanceof Diagram) && (allLevel || element.getParent() == null) && accepts(element, seen)) {
                        found.add(new ModelTarget(element, null));
                    }
                }
                break;
            }
        }
        return found.toArray(new ModelTarget[found.size()]);
    }

    private void addChildren(ModelElement2 owner, ModelTarget parent, List<ModelTarget> found, Set<ModelElement2> seen) {
        // Each descendant keeps the original target as its parent, at any depth.
        for (ModelElement2 child : owner.toChildrenArray()) {
            if (child == null) {
                continue;
            }
            if (accepts(child, seen)) {
                found.add(new ModelTarget(child, parent));
            }
            // The recursion runs even for a rejected child, so a child filtered out by type can
            // still yield matching descendants.
            if (allLevel) {
                addChildren(child, parent, found, seen);
            }
        }
    }

    private boolean accepts(ModelElement2 element, Set<ModelElement2> seen) {
        String type = element.getModelType();
        // Every rejecting test comes before the seen.add at the end, so an element is marked seen
        // only when it is actually selected.
        if (!includeConnectors && MetaModel.instance.isRelationshipModelType(type)) {
            return false;
        }
        if (filterHidden && ArrayUtil.isHiddenType(type)) {
            return false;
        }
        if (modelTypes != null && modelTypes.length > 0 && !contains(modelTypes, type)) {
            return false;
        }
        if (name != null && name.length() > 0 && !name.equals(element.getName())) {
            return false;
        }
        if (stereotypes != null && stereotypes.length > 0 && !hasAnyStereotype(element)) {
            return false;
        }
        // With suppression off, every accepted occurrence is kept. Otherwise seen.add returns
        // false for an element already selected, such as a second shape showing it.
        return !suppressDuplicates || seen.add(element);
    }

    private boolean hasAnyStereotype(ModelElement2 element) {
        // An element without the property has no stereotypes to match.
        if (element.getModelPropertyByName(STEREOTYPES) == null) {
            return false;
        }
        ElementCollection applied = element.getModelPropertyAsMetaModelElementCollection(STEREOTYPES, false);
        if (applied == null) {
            return false;
        }
        Collection<String> names = new ArrayList<String>();
        for (ModelElement2 stereotype : applied.toMetaModelElementArray()) {
            names.add(stereotype.getName());
        }
        // One matching wanted name is enough; names are compared exactly.
        for (String wanted : stereotypes) {
            if (names.contains(wanted)) {
                return true;
            }
        }
        return false;
    }

    private static boolean contains(String[] values, String value) {
        for (String v : values) {
            if (v.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
