package app.filter;

import java.util.ArrayList;
import java.util.List;

/**
 * A parsed property filter: its groups are alternatives, so an element is kept when all pairs of
 * at least one group match. No groups means no filter.
 */
public class PropertyMap {

    public final List<PropertyGroup> groups = new ArrayList<PropertyGroup>();

    /**
     * The subtype the filter asks for: the generic model type ("genericModelType") of the first
     * group that names one, or null when none does (the element type alone then tells the kind).
     */
    public String getDisplayName() {
        for (PropertyGroup group : groups) {
            String type = group.values.get("genericModelType");
            if (type != null && !type.isEmpty()) {
                return type;
            }
        }
        return null;
    }
}
