package app.persistence;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.properties.PropertySet;

/**
 * Collects the property sets of one save. An element saved as a part of another (a composite
 * property) is kept nested in its owner's set and left out of the top level.
 */
public class SaveContext {

    private final Map<String, PropertySet> saved = new LinkedHashMap<>();
    private final Set<String> nested = new HashSet<>();

    public void addSaved(PropertySet set) {
        saved.put(set.getId(), set);
    }

    public void addNested(PropertySet set) {
        nested.add(set.getId());
    }

    public boolean isSaved(String id) {
        return saved.containsKey(id) || nested.contains(id);
    }

    /**
     * Records the property's value before a property panel's save changes it, so that undoing the
     * save puts it back.
     */
    public void recordChange(app.workitem.transit.ModelProperty property) {
        app.context.ApplicationContext.getInstance().notifyChanged(property);
    }

    /** The sets to write at the top level, in the order they were saved. */
    public List<PropertySet> getTopLevelSets() {
        List<PropertySet> result = new ArrayList<>();
        for (PropertySet set : saved.values()) {
            if (!nested.contains(set.getId())) {
                result.add(set);
            }
        }
        return result;
    }
}
