/*
 * Keeps an element's descriptor-declared properties in one map keyed by attribute name, with plain
 * values, single references and typed lists side by side. Every accessor first asks the model
 * context whether the name is declared and of which kind, and defers undeclared or other-kind
 * names to the superclass. Every stored change goes through change(), which marks the element
 * modified, fires the property event and updates the ticket. r_load fills the map from the
 * declared attributes found in the set; r_postLoad must run after it to register back links and
 * finish the lists; r_save writes the map back.
 */
package app.workitem.transit;

import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import alvotor.metamodel.AttributeDefinition;
import alvotor.metamodel.ModelContext;
import alvotor.metamodel.ReferenceDefinition;
import app.loading.LoadException;
import app.persistence.LoadContext;
import app.persistence.SaveContext;
import app.properties.PropertySet;
import app.reference.CollectionReferenceFactory;

/**
 * The base of the model types whose properties come only from their descriptor: every attribute
 * the descriptor declares is kept by name, saved and loaded, and each reference keeps its
 * back link on its target. Reference kinds: 9 one element, 10 one part, 6 and 8 a collection,
 * 7 a collection of parts.
 */
public abstract class DescribedElement extends ModelElement {

    /**
     * Insertion order is kept, so r_save writes entries in the order they were first set or
     * loaded; a name with no entry counts as unset.
     */
    private final Map<String, Object> values = new LinkedHashMap<>();

    protected DescribedElement(ModelContext context) {
        super(context);
    }

    /**
     * Null when there is no context or the name is undeclared, which makes every isX check below
     * false and sends the call to super.
     */
    private AttributeDefinition declared(String name) {
        ModelContext context = getModelContext();
        return context == null ? null : context.getAttribute(name);
    }

    private boolean isValue(String name) {
        AttributeDefinition attribute = declared(name);
        return attribute != null && !(attribute instanceof ReferenceDefinition);
    }

    /**
     * Only reference types 9 and 10 count as single references; any other reference type falls to
     * isCollection, so a new type number is treated as a collection by default.
     */
    private boolean isReference(String name) {
        AttributeDefinition attribute = declared(name);
        return attribute instanceof ReferenceDefinition && (attribute.getType() == 9 || attribute.getType() == 10);
    }

    private boolean isCollection(String name) {
        AttributeDefinition attribute = declared(name);
        return attribute instanceof ReferenceDefinition && !isReference(name);
    }

    /**
     * Dereferences the attribute, so callers must pass a declared, non-null one.
     */
    private static boolean isPart(AttributeDefinition attribute) {
        return attribute.getType() == 10 || attribute.getType() == 7;
    }

    /** The list a collection property keeps its entries in (the stereotypes a StereotypeList); a subclass gives its typed list class. */
    protected ModelElementList2 r_typedList(String name, ModelElementList2 list) {
        // Any other name gets the list back unchanged; DiagramElement overrides this to wrap
        // "references" in a ReferenceList.
        return MessageTrigger.STEREOTYPES.equals(name) ? new StereotypeList(this, list) : list;
    }

    /**
     * A null value removes the entry rather than storing null, so r_save skips it; remove or put
     * returns the previous value, which becomes the event's old value.
     */
    private void change(String name, Object value) {
        Object old = value == null ? values.remove(name) : values.put(name, value);
        modified();
        r_firePropertyChange(name, old, value);
        r_updateTicketFromProject();
    }

    @Override
    public ModelProperty getModelPropertyByName(String name) {
        AttributeDefinition attribute = declared(name);
        if (attribute == null) {
            return super.getModelPropertyByName(name);
        }
        // Single references are tested before collections, and stereotypes before the general
        // collection case, so the first match decides the property class.
        if (isReference(name)) {
            return new ElementProperty(this, name, attribute.getDisplayName(), true, ((ReferenceDefinition) attribute).getTargetTypes());
        }
        if (isCollection(name) && MessageTrigger.STEREOTYPES.equals(name)) {
            // the stereotypes are read as on the other elements that carry them, and edited as their names
            return new ModelProperty2(this, name, attribute.getDisplayName(), true, ((ReferenceDefinition) attribute).getTargetTypes());
        }
        if (isCollection(name)) {
            return isPart(attribute) ? new CollectionModelProperty(this, name, attribute.getDisplayName(), true, ((ReferenceDefinition) attribute).getTargetTypes())
                    : new ElementCollectionProperty(this, name, attribute.getDisplayName(), true, ((ReferenceDefinition) attribute).getTargetTypes());
        }
        if (attribute.getType() == 1) {
            return new BooleanProperty(this, name, attribute.getDisplayName(), true, false);
        }
        // The property class follows the stored value's runtime type, not the descriptor: a
        // declared number that was never set, or is held as text, shows as a StringProperty.
        if (values.get(name) instanceof Integer) {
            // a number kept as one (a grid column's kind and width), read and copied as a number
            return new IntProperty(this, name, attribute.getDisplayName(), true, 0);
        }
        return new StringProperty(this, name, attribute.getDisplayName(), true, null);
    }

    @Override
    public boolean setModelPropertyAsString(String name, String value) {
        if (isCollection(name) && MessageTrigger.STEREOTYPES.equals(name)) {
            // the names as the property shows them, ", " between: those applied (each the model's of the name
            // for this type, made where it has none), the others taken off
            List<String> names = value == null || value.isBlank() ? List.of() : Arrays.asList(value.trim().split("\\s*,\\s*"));
            // create is true so the container exists; the cast relies on r_typedList having
            // wrapped the stereotypes list.
            StereotypeContainer applied = (StereotypeContainer) getModelPropertyAsMetaModelElementCollection(name, true);
            for (ModelElement2 stereotype : applied.toMetaModelElementArray()) {
                if (!names.contains(stereotype.getName())) {
                    applied.removeStereotype(stereotype.getName());
                }
            }
            names.forEach(each -> applied.ensureHasStereotype(each, getModelRepository()));
            return true;
        }
        // Only plain values are stored here; references and collections under a declared name also
        // go to super.
        if (!isValue(name)) {
            return super.setModelPropertyAsString(name, value);
        }
        // An unchanged value fires nothing; a differing value replaces the stored object with this
        // String, after which getModelPropertyAsInt no longer finds an Integer and defers to
        // super.
        if (!ObjectUtil.equal(values.get(name), value)) {
            change(name, value);
        }
        return true;
    }

    @Override
    public String getModelPropertyAsString(String name) {
        if (!isValue(name)) {
            return isCollection(name) && MessageTrigger.STEREOTYPES.equals(name) ? getModelPropertyByName(name).getValueAsString()
                    : super.getModelPropertyAsString(name);
        }
        // Integers and booleans read back through toString, so an int 7 reads as "7".
        Object value = values.get(name);
        return value == null ? null : value.toString();
    }

    @Override
    public boolean setModelPropertyAsInt(String name, int value) {
        if (!isValue(name)) {
            return super.setModelPropertyAsInt(name, value);
        }
        if (!ObjectUtil.equal(values.get(name), value)) {
            change(name, value);
        }
        return true;
    }

    @Override
    public int getModelPropertyAsInt(String name) {
        Object value = values.get(name);
        // Reads the map before checking the kind; a missing or non-Integer value also defers to
        // super.
        return isValue(name) && value instanceof Integer ? (Integer) value : super.getModelPropertyAsInt(name);
    }

    @Override
    public boolean setModelPropertyAsBoolean(String name, boolean value) {
        if (!isValue(name)) {
            return super.setModelPropertyAsBoolean(name, value);
        }
        if (!ObjectUtil.equal(values.get(name), value)) {
            change(name, value);
        }
        return true;
    }

    @Override
    public boolean getModelPropertyAsBoolean(String name) {
        Object value = values.get(name);
        return isValue(name) && value instanceof Boolean ? (Boolean) value : super.getModelPropertyAsBoolean(name);
    }

    @Override
    public boolean setModelPropertyAsMetaModelElement(String name, ModelElement2 value) {
        if (!isReference(name)) {
            return super.setModelPropertyAsMetaModelElement(name, value);
        }
        MetaModelReference old = (MetaModelReference) values.get(name);
        if (!ObjectUtil.equal(old, value)) {
            // Single references get their link from super, since the override only creates links
            // for collections; the same link is used for the removal and the addition.
            ReferencedByList link = getOrCreatePropertyReferencedBy(name);
            // The old target loses the link before the change event fires, and the new target gets
            // it only afterwards, so listeners run while no target carries it.
            if (old != null) {
                old.removeReferencedBy(link);
            }
            change(name, value);
            if (value != null) {
                value.addReferencedBy(link);
            }
        }
        return true;
    }

    /** A number kept as text; 0 where it was never set. */
    protected double getModelPropertyAsDouble(String name) {
        String value = getModelPropertyAsString(name);
        // Text that is not a number throws NumberFormatException; a stored Integer 3 reads as "3"
        // and gives 3.0.
        return value == null ? 0 : Double.parseDouble(value);
    }

    protected void setModelPropertyAsDouble(String name, double value) {
        setModelPropertyAsString(name, Double.toString(value));
    }

    @Override
    public ModelElement2 getModelPropertyAsMetaModelElement(String name) {
        if (!isReference(name)) {
            return super.getModelPropertyAsMetaModelElement(name);
        }
        MetaModelReference value = (MetaModelReference) values.get(name);
        // A loaded value may still be an unresolved reference; once resolved, the element replaces
        // it in the map, while a null resolution keeps the reference so a later read tries again.
        if (value != null && !(value instanceof ModelElement2)) {
            ModelElement2 element = value.getMetaModelElement();
            if (element != null) {
                values.put(name, element);
            }
            return element;
        }
        return (ModelElement2) value;
    }

    @Override
    public ElementCollection getModelPropertyAsMetaModelElementCollection(String name, boolean create) {
        if (!isCollection(name)) {
            return super.getModelPropertyAsMetaModelElementCollection(name, create);
        }
        ElementCollection value = (ElementCollection) values.get(name);
        // Lazily creates an empty typed list bound to this property; unlike change(), this neither
        // marks the element modified nor fires an event.
        if (value == null && create) {
            value = r_typedList(name, new ModelElementList2());
            value.r_setPropertyReference(this, name);
            values.put(name, value);
        }
        return value;
    }

    @Override
    public boolean setModelPropertyAsMetaModelElementCollection(String name, ElementCollection value) {
        if (!isCollection(name)) {
            return super.setModelPropertyAsMetaModelElementCollection(name, value);
        }
        ReferencedByList link = getOrCreatePropertyReferencedBy(name);
        ElementCollection old = (ElementCollection) values.get(name);
        if (old != null) {
            // Every entry of the old list loses this property's link and the old list is detached
            // before the new one is bound.
            for (MetaModelReference entry : old.toMetaModelIDArray()) {
                entry.removeReferencedBy(link);
            }
            old.r_clearPropertyReference();
        }
        ModelElementList2 list = null;
        if (value != null) {
            // The incoming collection is copied into a fresh typed list, so later changes go
            // through the list this element owns.
            list = r_typedList(name, new ModelElementList2(value));
            for (MetaModelReference entry : list.toMetaModelIDArray()) {
                entry.addReferencedBy(link);
            }
            list.r_setPropertyReference(this, name);
        }
        // A null value removes the entry, so the property reads as absent and is not saved.
        change(name, list);
        return true;
    }

    /** A part the element holds (a reference declared as a part) is read and set as a reference is. */
    @Override
    public ModelElement2 getModelPropertyAsCompositeMetaModelElement(String name) {
        AttributeDefinition attribute = declared(name);
        // Only single references declared as parts (type 10) are handled here; a part collection
        // under this name goes to super.
        return attribute != null && isPart(attribute) && isReference(name)
                ? getModelPropertyAsMetaModelElement(name) : super.getModelPropertyAsCompositeMetaModelElement(name);
    }

    @Override
    public boolean setModelPropertyAsCompositeMetaModelElement(String name, ModelElement2 value) {
        AttributeDefinition attribute = declared(name);
        return attribute != null && isPart(attribute) && isReference(name)
                ? setModelPropertyAsMetaModelElement(name, value) : super.setModelPropertyAsCompositeMetaModelElement(name, value);
    }

    @Override
    public ElementCollection getModelPropertyAsCompositeMetaModelElementCollection(String name, boolean create) {
        AttributeDefinition attribute = declared(name);
        // Handles part collections (type 7); a type 10 name fails isCollection and goes to super.
        return attribute != null && isPart(attribute) && isCollection(name)
                ? getModelPropertyAsMetaModelElementCollection(name, create) : super.getModelPropertyAsCompositeMetaModelElementCollection(name, create);
    }

    @Override
    public boolean setModelPropertyAsCompositeMetaModelElementCollection(String name, ElementCollection value) {
        AttributeDefinition attribute = declared(name);
        return attribute != null && isPart(attribute) && isCollection(name)
                ? setModelPropertyAsMetaModelElementCollection(name, value) : super.setModelPropertyAsCompositeMetaModelElementCollection(name, value);
    }

    @Override
    public ReferencedByList getOrCreatePropertyReferencedBy(String name) {
        // An existing link is reused so adds and removes pair up on the same object.
        ReferencedByList link = r_findOwnReferencedBy(name);
        if (link == null && isCollection(name)) {
            link = CollectionReferenceFactory.create(this, name);
        }
        return link != null ? link : super.getOrCreatePropertyReferencedBy(name);
    }

    @Override
    protected void r_replaceModelPropertyValueInstance(String name, ModelElement2 value) {
        // The given instance is stored for any declared single reference without comparing it with
        // the current value.
        if (isReference(name)) {
            values.put(name, value);
        } else {
            super.r_replaceModelPropertyValueInstance(name, value);
        }
    }

    @Override
    protected PropertySet r_save(SaveContext context) throws IOException {
        PropertySet set = super.r_save(context);
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            Object value = entry.getValue();
            // References and lists are saved with their part flag from the descriptor; other
            // values go in as stored, so an Integer stays a number.
            if (value instanceof MetaModelReference || value instanceof ElementCollection) {
                r_saveSetProperty(set, context, entry.getKey(), value, isPart(declared(entry.getKey())));
            } else {
                set.setProperty(entry.getKey(), value);
            }
        }
        return set;
    }

    @Override
    protected void r_load(PropertySet set, LoadContext context) throws IOException, LoadException {
        super.r_load(set, context);
        // Unlike declared(), this assumes a context; attributes absent from the set keep their
        // current values.
        for (AttributeDefinition attribute : getModelContext().getAttributes()) {
            String name = attribute.getName();
            if (!set.hasProperty(name)) {
                continue;
            }
            boolean part = isPart(attribute);
            if (isReference(name)) {
                // A missing reference loads as the null default, which put stores as a null entry
                // rather than removing the name.
                values.put(name, r_loadGetPropertyAsMetaModelElement(set, context, name, null, part));
            } else if (isCollection(name)) {
                MetaModelReference[] entries = r_loadGetPropertyAsMetaModelElementArray(set, context, name, null, part);
                // The list is typed before it is bound to the property, matching the getter's lazy
                // creation.
                ModelElementList2 list = r_typedList(name, new ModelElementList2(context, entries, this, name));
                list.r_setPropertyReference(this, name);
                values.put(name, list);
            } else {
                values.put(name, set.getProperty(name));
            }
        }
    }

    @Override
    protected void r_postLoad(LoadContext context) {
        super.r_postLoad(context);
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            // Lists are tested first; loaded lists finish with r_dataLoaded, while single
            // references only now register this property's back link on their target.
            if (entry.getValue() instanceof ModelElementList2) {
                ((ModelElementList2) entry.getValue()).r_dataLoaded();
            } else if (entry.getValue() instanceof MetaModelReference) {
                ((MetaModelReference) entry.getValue()).addReferencedBy(getOrCreatePropertyReferencedBy(entry.getKey()));
            }
        }
    }
}
