/*
 * Builds a list of Change objects from a ChangeInfo whose ids are grouped by the letters 'A', 'D',
 * 'U' and 'M'. Additions are looked up in the later ModelContext and deletions in the earlier one.
 * Updated and 'M' ids are compared through their property sets in both contexts, via setOf. When
 * details are asked for, update walks every property name, using single to compare the values, ids
 * to diff the children and valueOf to show references as element ids. A moved owner also adds a
 * ParentChange.
 */
package app.repository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.diff.Change;
import app.diff.ChildDiff;
import app.diff.CollectionValueChange;
import app.diff.DiagramAddition;
import app.diff.DiagramRemoval;
import app.diff.ElementAddition;
import app.diff.ElementRemoval;
import app.diff.ElementUpdate;
import app.diff.ParentChange;
import app.diff.PropertyValueChange;
import app.history.ChangeInfo;
import app.id.ElementId;
import app.io.DiffFiles;
import app.properties.PropertySet;
import app.storage.ModelContext;
import app.storage.ModelElementSets;
import app.store.DiagramRecord;
import app.store.ElementRecord;

/**
 * Turns the merged changes of a team-work project's revisions into changes of its elements and
 * diagrams, read from the project's files of the earlier and the later revision.
 */
public class ChangeConverter {

    /** The repository the revisions' files come from. */
    public ChangeConverter(ProjectService repository) {
    }

    /**
     * The changes: diagrams and elements added or deleted, elements updated (with their changed
     * property values, children and lists when details are asked for) or moved to another owner;
     * null where nothing changed.
     */
    public List<Change> convert(ChangeInfo info, ModelContext from, ModelContext to, boolean details) {
        List<Change> changes = new ArrayList<>();
        // The diagram store is checked first, so an id found as both a diagram and an element
        // counts as a diagram; an id found in neither is skipped.
        for (String id : info.getIds('A')) {
            DiagramRecord diagram = to.getDiagrams().find(id);
            ElementRecord element = to.getElements().find(id);
            if (diagram != null) {
                changes.add(new DiagramAddition(id, diagram.getType(), diagram.getName()));
            } else if (element != null) {
                changes.add(new ElementAddition(id, element.getType()));
            }
        }
        // Deleted ids exist only in the earlier revision, so their type and name are read from
        // there.
        for (String id : info.getIds('D')) {
            DiagramRecord diagram = from.getDiagrams().find(id);
            ElementRecord element = from.getElements().find(id);
            if (diagram != null) {
                changes.add(new DiagramRemoval(id, diagram.getType(), diagram.getName()));
            } else if (element != null) {
                changes.add(new ElementRemoval(id, element.getType()));
            }
        }
        // The LinkedHashSet merges the 'U' and 'M' ids, so an id in both is handled once, and 'U'
        // ids keep their order first.
        Set<String> updated = new LinkedHashSet<>(Arrays.asList(info.getIds('U')));
        updated.addAll(Arrays.asList(info.getIds('M')));
        for (String id : updated) {
            PropertySet before = setOf(from, id);
            PropertySet after = setOf(to, id);
            // The id is skipped when either revision lacks its property set, or when the later set
            // has a diagramType property, meaning it is a diagram.
            if (before == null || after == null || after.hasProperty("diagramType")) {
                continue;
            }
            // Without details, the update carries only the id and type, with all three change
            // arrays null.
            changes.add(details ? update(before, after) : new ElementUpdate(id, after.getTypeName(), null, null, null));
            ElementRecord was = from.getElements().find(id);
            ElementRecord now = to.getElements().find(id);
            // Objects.equals lets a null parent compare without failing. For example, a parent
            // going from null to "p1" gives a ParentChange with old null and new ElementId("p1").
            if (!java.util.Objects.equals(was.getParentId(), now.getParentId())) {
                changes.add(new ParentChange(id, now.getType(), was.getParentId() == null ? null : new ElementId(was.getParentId()),
                        now.getParentId() == null ? null : new ElementId(now.getParentId())));
            }
        }
        return changes.isEmpty() ? null : changes;
    }

    /**
     * Scans every model set of the context and returns the first whose id matches, or null when
     * none does.
     */
    private static PropertySet setOf(ModelContext context, String id) {
        for (PropertySet set : context.getModelSets()) {
            if (set.getId().equals(id)) {
                return set;
            }
        }
        return null;
    }

    /** The element's update: its plain values that differ, its children added or removed, its other lists that differ. */
    private static ElementUpdate update(PropertySet before, PropertySet after) {
        List<PropertyValueChange> values = new ArrayList<>();
        List<ChildDiff> children = new ArrayList<>();
        List<CollectionValueChange> lists = new ArrayList<>();
        // The union of both name lists means a property present on one side only is compared
        // against null.
        Set<String> names = new LinkedHashSet<>(Arrays.asList(before.getNames()));
        names.addAll(Arrays.asList(after.getNames()));
        for (String name : names) {
            Object old = before.getProperty(name);
            Object now = after.getProperty(name);
            // Each value is wrapped in a one-property set, so DiffFiles.sameSet decides equality
            // the same way it does for whole sets.
            if (DiffFiles.sameSet(single(name, old), single(name, now))) {
                continue;
            }
            // Children are compared as id sets, and ids found on only one side each give a
            // ChildDiff. For example, old {a, b} and new {b, c} give ChildDiff(c), then
            // ChildDiff(a).
            if (ModelElementSets.CHILDREN.equals(name)) {
                Set<String> oldIds = ids(old);
                Set<String> newIds = ids(now);
                for (String id : newIds) {
                    if (!oldIds.contains(id)) {
                        children.add(new ChildDiff(id));
                    }
                }
                for (String id : oldIds) {
                    if (!newIds.contains(id)) {
                        children.add(new ChildDiff(id));
                    }
                }
            } else if (old instanceof Object[] || now instanceof Object[]) {
                lists.add(new CollectionValueChange(name, null));
            } else {
                // Plain values keep both the old and the new value, with references shown as
                // element ids through valueOf.
                values.add(new PropertyValueChange(name, valueOf(old), valueOf(now)));
            }
        }
        return new ElementUpdate(after.getId(), after.getTypeName(), values.toArray(new PropertyValueChange[0]),
                children.toArray(new ChildDiff[0]), lists.toArray(new CollectionValueChange[0]));
    }

    /** A set holding the one value, to compare values as sets are compared. */
    private static PropertySet single(String name, Object value) {
        PropertySet set = new PropertySet("value", name);
        set.setProperty(name, value);
        return set;
    }

    /**
     * Anything but a reference array, null included, gives an empty set. So if the children value
     * is absent on one side, every child on the other side is reported.
     */
    private static Set<String> ids(Object references) {
        Set<String> ids = new LinkedHashSet<>();
        if (references instanceof PropertySet.Reference[]) {
            for (PropertySet.Reference reference : (PropertySet.Reference[]) references) {
                ids.add(reference.getId());
            }
        }
        return ids;
    }

    /** A stored value as a compare shows it: a reference as the element's id. */
    private static Object valueOf(Object stored) {
        return stored instanceof PropertySet.Reference ? new ElementId(((PropertySet.Reference) stored).getId()) : stored;
    }
}
