package app.upgrade.steps;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.properties.PropertySet;
import app.id.ElementId;
import app.storage.ModelContext;
import app.storage.ModelElement;
import app.storage.ModelElementSets;
import app.storage.StoredElement;
import app.upgrade.UpgradeLog;
import app.upgrade.UpgradeOptions;
import app.util.IdGenerator;

/**
 * One step that brings an older project to a newer version: it changes the stored elements of the
 * opened model file before the model loads from them. {@link #upgradeAll} runs, in version order,
 * the steps newer than the file.
 */
public abstract class Upgrade {
    private static final Upgrade[] STEPS = {
        new AlvoTor3ViewpointUpgrade(),
        new AlvoTor3ShapesUpgrade(),
        new PertChartUpgrade(),
        new ObsoleteDiagramPropertiesUpgrade(),
        new DocumentationCabinetUpgrade(),
        new DiagramUserIdUpgrade(),
        new BreakdownStructureUpgrade(),
    };

    /** The version this step brings a project to (yyyyMMdd). */
    protected abstract String getVersion();

    public abstract String getDescription();

    protected abstract void upgradeModel(ModelContext ctx, UpgradeOptions options, UpgradeLog log) throws Exception;

    /** Runs the steps newer than the version on the stored model of the context, oldest first. */
    public static void upgradeAll(ModelContext ctx, String fromVersion, UpgradeOptions options, UpgradeLog log) throws Exception {
        for (Upgrade step : STEPS) {
            if (step.getVersion().compareTo(fromVersion) > 0) {
                step.upgradeModel(ctx, options, log);
                log.recordVersion(step.getVersion());
            }
        }
        app.util.Logger2.info(options.getSavedCount() + " stored elements changed by the upgrade");
    }

    protected static PropertySet parseProperties(String properties) throws IOException {
        return StoredElement.fromText(properties);
    }

    protected static String serializeProperties(PropertySet properties) {
        return StoredElement.toText(properties);
    }

    /**
     * Sets the property; an element address (ElementId) is stored as a reference to the element it
     * ends at, and an array of them as an array of references.
     */
    protected static void setProperty(PropertySet properties, String name, Object value) {
        if (value instanceof ElementId) {
            value = reference((ElementId) value);
        } else if (value instanceof ElementId[]) {
            ElementId[] ids = (ElementId[]) value;
            PropertySet.Reference[] references = new PropertySet.Reference[ids.length];
            for (int i = 0; i < ids.length; i++) {
                references[i] = reference(ids[i]);
            }
            value = references;
        }
        properties.setProperty(name, value);
    }

    protected static void setReference(PropertySet properties, String name, ElementId id) {
        properties.setProperty(name, reference(id));
    }

    private static PropertySet.Reference reference(ElementId id) {
        return new PropertySet.Reference(id.getKey());
    }

    /** The elements the property refers to, as addresses of their ids; null where it refers to none. */
    protected static ElementId[] getReferences(PropertySet properties, String name) {
        app.property.PropertyValue value = properties.getValue(name);
        return value == null ? null : value.getElementIds();
    }

    /** Whether the flag is set: true, or the text "true". */
    protected static boolean isEnabled(PropertySet properties, String name) {
        app.property.PropertyValue value = properties.getValue(name);
        return value != null && value.isTrue();
    }

    /** A new element of the type under the owner (the project's id for the root), not yet in the model. */
    protected static ModelElement createElement(ModelContext ctx, String parentId, String type, String name, UpgradeOptions options) {
        PropertySet set = new PropertySet(type, IdGenerator.newId());
        set.setProperty("name", name);
        return new ModelElement(set, ctx.getElements().getById(parentId) == null ? null : parentId);
    }

    /** A new part of the type (kept inside its owner's set, under the key where it has one), named. */
    protected static PropertySet createElement(ModelContext ctx, String parentId, String type, String key, String name,
            UpgradeOptions options) {
        PropertySet set = new PropertySet(type, key != null ? key : IdGenerator.newId());
        set.setProperty("name", name);
        return set;
    }

    /** Puts a new element into the stored model. */
    protected static void registerElement(ModelContext ctx, ModelElement element, UpgradeOptions options) throws IOException {
        element.save();
        PropertySet[] sets = ctx.getModelSets();
        PropertySet[] added = Arrays.copyOf(sets, sets.length + 1);
        added[sets.length] = element.getSet();
        ctx.setModelSets(added);
        options.elementSaved();
    }

    /** Makes the element a child of the owner: first, or after its other children. */
    protected static void linkChild(ModelContext ctx, ModelElement owner, ModelElement child, boolean first, UpgradeOptions options) {
        List<PropertySet.Reference> children = children(owner.getSet());
        PropertySet.Reference link = new PropertySet.Reference(child.getId());
        if (first) {
            children.add(0, link);
        } else {
            children.add(link);
        }
        owner.getSet().setProperty(ModelElementSets.CHILDREN, children.toArray(new PropertySet.Reference[0]));
        options.elementSaved();
    }

    private static List<PropertySet.Reference> children(PropertySet set) {
        Object children = set.getProperty(ModelElementSets.CHILDREN);
        return children instanceof PropertySet.Reference[] ? new ArrayList<>(Arrays.asList((PropertySet.Reference[]) children))
                : new ArrayList<>();
    }

    /** Moves the children of the element to the owner given (drops them where it is null). */
    protected static void upgradeChildren(ModelContext ctx, ModelElement owner, ModelElement element, UpgradeOptions options) {
        List<PropertySet.Reference> moved = children(element.getSet());
        element.getSet().remove(ModelElementSets.CHILDREN);
        if (owner != null && !moved.isEmpty()) {
            List<PropertySet.Reference> children = children(owner.getSet());
            children.addAll(moved);
            owner.getSet().setProperty(ModelElementSets.CHILDREN, children.toArray(new PropertySet.Reference[0]));
        }
        options.elementSaved();
    }

    /** Takes the element out of the stored model and out of its owner's children. */
    protected static void removeElement(ModelContext ctx, ModelElement element, UpgradeOptions options) {
        List<PropertySet> kept = new ArrayList<>();
        for (PropertySet set : ctx.getModelSets()) {
            if (set.getId().equals(element.getId())) {
                continue;
            }
            List<PropertySet.Reference> children = children(set);
            if (children.removeIf(child -> child.getId().equals(element.getId()))) {
                set.setProperty(ModelElementSets.CHILDREN, children.toArray(new PropertySet.Reference[0]));
            }
            kept.add(set);
        }
        ctx.setModelSets(kept.toArray(new PropertySet[0]));
        options.elementSaved();
    }

    /** Adds the style (a part) to the styles the style set container keeps. */
    protected static void linkStyle(PropertySet styleSet, PropertySet style) {
        Object styles = styleSet.getProperty("styles");
        List<PropertySet> all = styles instanceof PropertySet[] ? new ArrayList<>(Arrays.asList((PropertySet[]) styles)) : new ArrayList<>();
        all.add(style);
        styleSet.setProperty("styles", all.toArray(new PropertySet[0]));
    }

    /** Writes the element's changed properties back into the stored model. */
    protected static void saveElement(ModelContext ctx, StoredElement element, UpgradeOptions options) throws IOException {
        element.save();
        options.elementSaved();
    }
}
