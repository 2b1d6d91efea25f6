/*
 * Builds a list of element entries from a model element's children or from composite property
 * values, and later resolves them back to model elements. Each collect method appends every new
 * entry both to this list and to the EntryCollector it is given. collectElements keeps direct
 * elements whose stereotypes match their filter. It resolves composite entries by walking a
 * child-id path down from the diagram element's model element.
 */
package app.crm;

import java.util.Collection;

import app.checktree.ScopeModel;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelElement2;
import app.naming.NameUtil;
import app.util.Logger2;
import app.properties.PropertySet;

// List of element entries.

final class ElementEntryList {

    public final Collection<ElementEntry> getEntries() {
        return entries;
    }

    public final Collection<ModelElement2> collectElements() {
        Collection<ModelElement2> elements = new java.util.ArrayList<>();
        for (ElementEntry entry : this.getEntries()) {
            if (entry.element != null) {
                if (ScopeModel.matchesElementStereotypes(entry.element, entry.filter)) {
                    elements.add(entry.element);
                }
            } else {
                // Composite entries carry no element, so their owner comes from the diagram
                // element; if the path cannot be resolved, the failure is logged and the entry is
                // left out of the result.
                ModelElement2 parent = entry.diagramElement.getMetaModelElement();
                // compositeName was built as path + "$" + id, so it splits back into the child
                // id path.
                String[] path = NameUtil.splitPath(entry.compositeName);
                ModelElement2 me = findChildElement(parent, path);
                if (me != null) {
                    elements.add(me);
                } else {
                    Logger2.error("Failed to find composite value from parent: " +
                        parent.getId() +
                        " > " + entry.compositeName);
                }
            }
        }
        return elements;
    }

    // Walk down the path from the parent element.
    private static ModelElement2 findChildElement(ModelElement2 parent, String[] path) {
        // Example: a split of [R, c1, c2] ignores R, looks up c1 under parent, then c2 under that;
        // the null check comes before each lookup, so a missing link yields null, and a path of
        // one part returns parent unchanged.
        for (int i = 1, pathc = path.length; i < pathc; i++) { // Skip root.
            String id = path[i];
            if (parent == null)
                return null;
            parent = parent.getChildById(id);
        }
        return parent;
    }

    public void collectCompositeEntries(PropertySet factorType, String path,
        MetaModelProxy diagramElement, TypeSpec propertyType, EntryCollector entries) {
        Object[] properties = factorType.getValues();
        // A null values array adds nothing; only PropertySet values whose type name equals the
        // spec's type name become entries, each carrying the spec's stereotype filter.
        if (properties != null) {
            for (Object property : properties) {
                if (property instanceof PropertySet) {
                    PropertySet p = (PropertySet)property;
                    if (p.getTypeName().equals(propertyType.typeName)) {
                        ElementEntry entry = new ElementEntry(p, path + "$" + p.getId(),
                            diagramElement, propertyType.getStereotypeFilter());
                        this.entries.add(entry);
                        entries.add(entry);
                    }
                }
            }
        }
    }

    public void collectChildEntries(ModelElement2 element, TypeSpec spec, EntryCollector entries) {
        ModelElement2[] elements = element.toChildrenArray(spec.typeName);
        for (ModelElement2 me : elements) {
            ElementEntry entry = new ElementEntry(me, spec.getStereotypeFilter());
            this.entries.add(entry);
            entries.add(entry);
        }
    }
    private final Collection<ElementEntry> entries = new java.util.ArrayList<>();
}
